// Stand-in for Minecraft's BuiltInRegistries, holding the few vanilla entity types and items the game's part needs.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

import java.util.Map;
import java.util.function.BiFunction;

public class BuiltInRegistries {
    public static final Registry<EntityType<?>> f_256780_ = new Registry<>();
    public static final Registry<Item> f_257033_ = new Registry<>();
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>();
    public static final Map<ResourceLocation, Registry<?>> REGISTRIES = Map.of(
            ResourceLocation.parse("entity_type"), f_256780_, ResourceLocation.parse("item"), f_257033_,
            Registries.f_279569_.location(), CREATIVE_MODE_TAB);

    static {
        entity("player", null, 0.6F, 1.8F);
        entity("pig", Pig::new, 0.9F, 0.9F);
        entity("horse", (EntityType<AbstractHorse> type, Level level) -> new AbstractHorse(type, level) {}, 1.4F, 1.6F);
        // Cows, dolphins, parrots and the wither are bare mobs here, with none of their own
        // classes' behaviour.
        entity("cow", BuiltInRegistries::mob, 0.9F, 1.4F);
        entity("dolphin", BuiltInRegistries::mob, 0.9F, 0.6F);
        entity("parrot", BuiltInRegistries::mob, 0.5F, 0.9F);
        entity("wither", BuiltInRegistries::mob, 0.9F, 3.5F);
        // Each item is a plain Item with default properties, not the game's own item classes, so
        // carrots are no food here.
        for (String item : new String[] {"air", "diamond", "emerald", "carrot"}) {
            f_257033_.register(ResourceLocation.parse(item), new Item(new Item.Properties()));
        }
    }

    private static <T extends Entity> void entity(String id, BiFunction<EntityType<T>, Level, T> factory, float width, float height) {
        f_256780_.register(ResourceLocation.parse(id), new EntityType<>(factory, width, height));
    }

    private static Mob mob(EntityType<Mob> type, Level level) {
        return new Mob(type, level) {};
    }
}
