// Stand-in for Minecraft's MutableComponent: a text or translation key with a colour and appended parts.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import net.minecraft.ChatFormatting;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MutableComponent implements Component {
    private static final Map<String, String> LANGUAGE = new HashMap<>();

    final String text;
    final String key;
    final List<Component> siblings = new ArrayList<>();
    /**
     * Style here is only a colour; Minecraft's also has bold, italic, click and hover.
     */
    private Style style = Style.f_131099_;

    MutableComponent(String text, String key) {
        this.text = text;
        this.key = key;
    }

    /** Adds the English names of assets/<namespace>/lang/en_us.json on the classpath, when it exists. */
    @SuppressWarnings("unchecked")
    public static void loadLanguage(String namespace) {
        InputStream in = MutableComponent.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
        if (in == null) return;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            LANGUAGE.putAll(new Gson().fromJson(reader, Map.class));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        style = style.m_178520_(format.color);
        return this;
    }

    public MutableComponent m_130948_(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public Style m_7383_() { return style; }

    @Override
    public String getString() {
        // No translation arguments here; a key with no loaded name shows as itself, as in
        // Minecraft.
        StringBuilder result = new StringBuilder(key == null ? text : LANGUAGE.getOrDefault(key, key));
        siblings.forEach(s -> result.append(s.getString()));
        return result.toString();
    }
}
