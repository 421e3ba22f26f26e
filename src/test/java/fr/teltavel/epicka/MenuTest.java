/*
 * Tests the mount menu through console lines: what the screen line prints for each listed mount
 * and where, clicks that ride or close, and the filter and sort panel with scrolling. It also
 * tests keys b, m and n. Open state is checked by f_91080_ being a UIMenu or null, and riding
 * names the ridden mount by its RpgMounts_ConfigName tag.
 */
package fr.teltavel.epicka;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.teltavel.epicka.UI.UIMenu;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

class MenuTest extends GameTest {

    String riding() {
        Entity mount = player.m_20202_();
        return mount == null ? null : mount.getPersistentData().m_128461_("RpgMounts_ConfigName");
    }

    @Test
    void menuCommandOpensTheMenuOnTheClient() throws Exception {
        run("/rpgmounts menu");
        assertTrue(game.minecraft.f_91080_ instanceof UIMenu);
    }

    @Test
    void menuListsEnabledMountsAndRidesOrCloses() throws Exception {
        loadConfig("guiShowMountType = true\n");
        run("/rpgmounts addmount @s minecraft:parrot Sky 1.5 flying", "/rpgmounts setdesc @s Sky Flies over the highest hills",
                "/rpgmounts addmount @s minecraft:horse Bolt 2", "/rpgmounts setcost @s Bolt diamond 3",
                "/rpgmounts addmount @s minecraft:pig Hidden", "/rpgmounts setenabled @s Hidden false");
        String screen = run("/rpgmounts menu", "screen");
        // Bolt comes first though it was added after Sky. Rows sit 68 apart (50, 118), with the
        // lines under a name 12 apart. Bolt, added without a type, shows GROUND, and the
        // description is cut to 'Flies over the...'.
        assertTrue(screen.contains("[Screen] Bolt @165,50\n[Screen]  [GROUND] @189,50\n[Screen] Speed: 2.00 @165,62\n[Screen] Cost: 3x Diamond @165,74\n"
                + "[Screen] Sky @165,118\n[Screen]  [FLYING] @183,118\n[Screen] Speed: 1.50 @165,130\n[Screen] Flies over the... @165,142\n"), screen);
        assertFalse(screen.contains("Hidden"));
        assertFalse(screen.contains("missing texture"));

        run("click 400 20");
        assertNull(game.minecraft.f_91080_);
        // 297,134 lies 16 below Sky's row at 118, as 297,66 in the other tests lies 16 below the
        // first row at 50; the click rides Sky and closes the menu.
        run("/rpgmounts menu", "click 297 134");
        assertNull(game.minecraft.f_91080_);
        assertEquals("Sky", riding());
    }

    @Test
    void menuFiltersSortsScrollsAndClosesItsPanel() throws Exception {
        // Speeds are 1, 3, 2 and 0.5; A and D take the default ground type.
        run("/rpgmounts addmount @s minecraft:horse A 1", "/rpgmounts addmount @s minecraft:dolphin B 3 aquatic",
                "/rpgmounts addmount @s minecraft:parrot C 2 flying", "/rpgmounts addmount @s minecraft:pig D 0.5", "/rpgmounts menu");
        assertTrue(run("scroll -1", "screen").contains("[Screen] B @165,50"));
        // scroll 1 restores the list; after the two clicks Ground is OFF and only B and C, the
        // non-ground mounts, remain, at 50 and 118.
        run("scroll 1", "click 200 25", "click 200 45");
        String groundOff = run("screen");
        assertTrue(groundOff.contains("[Screen] Ground: OFF") && groundOff.contains("[Screen] B @165,50") && groundOff.contains("[Screen] C @165,118"), groundOff);
        assertFalse(groundOff.contains("[Screen] A ") || groundOff.contains("[Screen] D "));
        assertEquals("", run("scroll -1"), "no scrolling while the panel is open");

        // These clicks bring ground mounts back, since A shows again, and set Sort: Speed, fastest
        // first: B 3 at 50, C 2 at 118, A 1 at 186.
        run("click 200 105", "click 200 45");
        String bySpeed = run("screen");
        assertTrue(bySpeed.indexOf("[Screen] B @165,50") < bySpeed.indexOf("[Screen] C @165,118") && bySpeed.contains("[Screen] C @165,118")
                && bySpeed.contains("[Screen] A @165,186") && bySpeed.contains("Sort: Speed"), bySpeed);

        // The click at 20,200 closes the panel but leaves the menu open.
        run("click 20 200");
        assertFalse(run("screen").contains("Sort: Speed"));
        assertTrue(game.minecraft.f_91080_ instanceof UIMenu);
        run("scroll -1");
        // Scrolling works again and keeps the speed order: one step puts C, the second fastest, on
        // top.
        assertTrue(run("screen").contains("[Screen] C @165,50"));
    }

    @Test
    void keysOpenTheMenuQuickMountAndDismount() throws Exception {
        assertTrue(run("key b").contains("[Chat/RED] [RpgMounts] You haven't summoned a mount recently."));
        run("/rpgmounts addmount @s minecraft:horse Bolt", "key m");
        assertTrue(game.minecraft.f_91080_ instanceof UIMenu);
        run("click 297 66");
        Entity bolt = player.m_20202_();

        // key n leaves the player on foot and removes Bolt from the level.
        run("key n");
        assertNull(player.m_20202_());
        assertTrue(bolt.m_213877_());
        assertFalse(game.level.entities().contains(bolt));

        // key b summons the last mount, Bolt, again and seats the player on it.
        run("key b");
        assertEquals("Bolt", riding());
        assertEquals("minecraft:horse", BuiltInRegistries.f_256780_.m_7981_(player.m_20202_().m_6095_()).toString());

        run("/rpgmounts delmount @s Bolt");
        assertTrue(run("key b").contains("[Chat/RED] [RpgMounts] Your last summoned mount ('Bolt') is no longer available."));
    }
}
