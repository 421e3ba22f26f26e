/*
 * Declares this mod's items on a Forge deferred register under the mod id. Each entry is a
 * supplier, so items are built only when the register fires, not when this class loads.
 */
package fr.teltavel.epicka.items;

import fr.teltavel.epicka.Config;
import fr.teltavel.epicka.Epicka;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ItemRegister {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, Epicka.MODID);
    public static final RegistryObject<Item> NAMER_ITEM = ITEMS.register("namer_item", () -> new ItemNamer(new Item.Properties()));
    public static final RegistryObject<Item> EPICKA_ICON_ITEM = ITEMS.register("epicka_icon_item", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> MOUNTER_ITEM = ITEMS.register("mounter_item", () -> new ItemMounter(new Item.Properties()));

    /**
     * Each food properties builder sets nutrition 0 and saturation 0.0, so the three consumable
     * items restore nothing. This item and the next differ only in the Config boost value passed
     * in.
     */
    public static final RegistryObject<Item> MOUNT_BOOST_ITEM = ITEMS.register("mount_boost_item", () -> new ItemMountFeeder(
            new Item.Properties().m_41489_(new FoodProperties.Builder().m_38765_().m_38760_(0).m_38758_(0.0f).m_38767_()),
            Config.MOUNT_SPEED_BOOST_VALUE
    ));
    public static final RegistryObject<Item> MOUNT_SUPER_BOOST_ITEM = ITEMS.register("mount_super_boost_item", () -> new ItemMountFeeder(
            new Item.Properties().m_41489_(new FoodProperties.Builder().m_38765_().m_38760_(0).m_38758_(0.0f).m_38767_()),
            Config.MOUNT_SUPER_BOOST_VALUE
    ));
    public static final RegistryObject<Item> MOUNT_UNLOCK_ITEM = ITEMS.register("mount_unlock_item", () -> new ItemMountUnlocker(
            new Item.Properties().m_41489_(new FoodProperties.Builder().m_38765_().m_38760_(0).m_38758_(0.0f).m_38767_())
    ));
    }
