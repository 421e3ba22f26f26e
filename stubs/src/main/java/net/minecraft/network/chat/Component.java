// Stand-in for Minecraft's Component: chat text, literal or translated from the lang files, and its JSON form.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.ChatFormatting;

public interface Component extends FormattedText {

    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null); }
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key); }
    static MutableComponent m_237119_() { return m_237113_(""); }

    Style m_7383_();

    class Serializer {
        public static String m_130703_(Component component) {
            return toJson((MutableComponent) component).toString();
        }

        public static MutableComponent m_130701_(String json) {
            return fromJson(JsonParser.parseString(json));
        }

        private static JsonObject toJson(MutableComponent component) {
            JsonObject json = new JsonObject();
            if (component.key != null) json.addProperty("translate", component.key);
            else json.addProperty("text", component.text);
            if (component.m_7383_().color() != null) json.addProperty("color", ChatFormatting.nameOf(component.m_7383_().color()));
            if (!component.siblings.isEmpty()) {
                JsonArray extra = new JsonArray();
                component.siblings.forEach(s -> extra.add(toJson((MutableComponent) s)));
                json.add("extra", extra);
            }
            return json;
        }

        private static MutableComponent fromJson(JsonElement element) {
            // A bare JSON string or array throws here, while Minecraft accepts both as components.
            JsonObject json = element.getAsJsonObject();
            MutableComponent component = json.has("translate") ? m_237115_(json.get("translate").getAsString()) : m_237113_(json.get("text").getAsString());
            // Color and other styling are not read back here, unlike Minecraft's serializer, so a
            // round trip drops the color.
            if (json.has("extra")) json.getAsJsonArray("extra").forEach(e -> component.m_7220_(fromJson(e)));
            return component;
        }
    }
}
