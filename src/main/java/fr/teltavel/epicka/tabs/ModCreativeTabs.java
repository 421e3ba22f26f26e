/*
 * Builds one creative mode tab through a deferred register keyed to the mod id. Its icon and
 * contents come from ItemRegister's registry objects, read inside suppliers so the items are only
 * looked up when the tab is built.
 */
package fr.teltavel.epicka.tabs;

import fr.teltavel.epicka.Epicka;
import fr.teltavel.epicka.items.ItemRegister;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, Epicka.MODID);

    /**
     * The registry name is "rpgmounts_tab", while the component key passed to the builder is
     * "itemGroup.epicka_tab". withTabsBefore places this tab after the given vanilla tab.
     */
    public static final RegistryObject<CreativeModeTab> EPICKA_TAB =
            CREATIVE_MODE_TABS.register("rpgmounts_tab", () -> CreativeModeTab.builder()
                    .withTabsBefore(CreativeModeTabs.f_256797_)
                    .m_257941_(Component.m_237115_("itemGroup.epicka_tab"))
                    .m_257737_(() -> ItemRegister.EPICKA_ICON_ITEM.get().m_7968_()) // utiliser l'item qu'on définit pour l'icône
                    .m_257501_((parameters, output) -> {
                        // Items appear in the tab in this order. Each get() needs its item to be
                        // registered already, since a RegistryObject throws when read before that.
                        output.m_246326_(ItemRegister.NAMER_ITEM.get());
                        output.m_246326_(ItemRegister.EPICKA_ICON_ITEM.get());
                        output.m_246326_(ItemRegister.MOUNTER_ITEM.get());
                        output.m_246326_(ItemRegister.MOUNT_BOOST_ITEM.get());
                        output.m_246326_(ItemRegister.MOUNT_SUPER_BOOST_ITEM.get());
                    })
                    .m_257652_());

}
