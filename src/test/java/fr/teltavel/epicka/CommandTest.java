package fr.teltavel.epicka;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.teltavel.epicka.items.ItemRegister;
import fr.teltavel.epicka.json.JsonPlayer;

import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class CommandTest extends GameTest {

    /**
     * Reads the mounts back through JsonPlayer.loadConfig for this player's UUID, so the
     * assertions check what the commands saved rather than what they printed.
     */
    Map<String, JsonPlayer.MountEntry> saved() throws Exception {
        return JsonPlayer.loadConfig(player.m_20148_()).mounts;
    }

    @Test
    void creditsShowTheConfiguredPrefix() throws Exception {
        // loadConfig rewrites the config file and reloads it, so credits picks up the new
        // chatPrefixText.
        loadConfig("chatPrefixText = \"Mounts\"\n");
        assertTrue(run("/rpgmounts credits").contains("[Chat/BLUE] [Mounts] Mod by ModAuthor of Example Studio"));
    }

    @Test
    void listMountsPrintsSummonableIdsToTheConsole() throws Exception {
        String out = run("/rpgmounts listmounts");
        assertTrue(out.contains("INFO minecraft:dolphin"));
        // minecraft:player must stay out of the printed list of summonable ids.
        assertFalse(out.contains("INFO minecraft:player"));
        assertTrue(out.contains("[Chat/GREEN] List of summonable mounts printed to server console."));
    }

    @Test
    void addMountStoresCappedSpeedAndUpperCasedType() throws Exception {
        // 7.5 is stored as 3.0 because speeds are capped at mountMaxSpeed, 3.0 here; the
        // lower-case type is saved upper-cased and a new mount starts enabled.
        String out = run("/rpgmounts addmount " + player.m_7755_().getString() + " minecraft:parrot Sky 7.5 flying");
        assertTrue(out.contains("[Chat/GREEN] [RpgMounts] Mount 'Sky' (minecraft:parrot) added to " + player.m_7755_().getString()));
        JsonPlayer.MountEntry sky = saved().get("Sky");
        assertEquals(3.0, sky.speedModifier);
        assertEquals("FLYING", sky.mountType);
        assertTrue(sky.enable);
    }

    @Test
    void addByViewCopiesTheEntityLookedAt() throws Exception {
        // Puts a horse 3 blocks away and turns the player toward it, so addbyview has an entity in
        // view.
        run("spawn minecraft:horse 0 0 3", "look 0 20");
        assertTrue(run("/rpgmounts addbyview @s Copy 1.5 aquatic").contains("Mount 'Copy' (minecraft:horse) added"));
        JsonPlayer.MountEntry copy = saved().get("Copy");
        assertEquals("minecraft:horse", copy.idMonture);
        // Only Invulnerable:0b is expected in the copied NBT.
        assertEquals("{Invulnerable:0b}", copy.nbtData);
        assertEquals("AQUATIC", copy.mountType);
    }

    @Test
    void giveUnlockerPutsATaggedItemInTheInventory() throws Exception {
        // A quoted name may hold spaces; the trailing NBT is kept as the exact text given.
        assertTrue(run("/rpgmounts giveunlocker @s minecraft:pig \"Pink Pig\" 1.25 aquatic {Saddle:1b}").contains("Gave mount unlocker 'Pink Pig'"));
        ItemStack stack = player.m_150109_().items[0];
        assertTrue(stack.m_150930_(ItemRegister.MOUNT_UNLOCK_ITEM.get()));
        assertEquals("Unlocker: Pink Pig", stack.getHoverName().getString());
        CompoundTag data = stack.m_41783_().m_128469_("MountData");
        assertEquals("minecraft:pig", data.m_128461_("entity_id"));
        assertEquals("Pink Pig", data.m_128461_("customName"));
        assertEquals(1.25, data.m_128459_("speed"));
        assertEquals("AQUATIC", data.m_128461_("type"));
        assertEquals("{Saddle:1b}", data.m_128461_("nbt"));
        String lore = stack.m_41783_().m_128469_("display").m_128423_("Lore").toString();
        assertTrue(lore.contains("minecraft:pig") && lore.contains("1.25") && lore.contains("Use this item to unlock the mount!"), lore);
    }

    @Test
    void editCommandsChangeAndSaveTheMount() throws Exception {
        run("/rpgmounts addmount @s minecraft:pig Bob", "/rpgmounts addmount @s minecraft:cow Gone");
        // A bare item name such as diamond is saved namespaced as minecraft:diamond; setdesc takes
        // the rest of the line as the description.
        String out = run("/rpgmounts setenabled @s Bob false", "/rpgmounts setdesc @s Bob A pink friend", "/rpgmounts setspeed @s Bob 2.5",
                "/rpgmounts setcost @s Bob diamond 4", "/rpgmounts delmount @s Gone");
        assertTrue(out.contains("[Chat/RED] Disabled mount 'Bob'") && out.contains("[Chat/GREEN] Set speed for mount 'Bob' to 2.5"));
        JsonPlayer.MountEntry bob = saved().get("Bob");
        assertFalse(bob.enable);
        assertEquals("A pink friend", bob.description);
        assertEquals(2.5, bob.speedModifier);
        assertEquals("minecraft:diamond", bob.costItem);
        assertEquals(4, bob.costAmount);
        assertFalse(saved().containsKey("Gone"));

        // Clearing sets description and cost item to null and the cost amount back to 0.
        assertTrue(run("/rpgmounts cleardesc @s Bob", "/rpgmounts clearcost @s Bob").contains("[Chat/YELLOW] Cleared cost for mount 'Bob'"));
        bob = saved().get("Bob");
        assertNull(bob.description);
        assertNull(bob.costItem);
        assertEquals(0, bob.costAmount);
    }

    @Test
    void tabCompletesIdsTypesMountNamesAndItems() throws Exception {
        run("/rpgmounts addmount @s minecraft:pig Bob");
        assertTrue(run("tab /rpgmounts addmount @s ").contains("[Tab] minecraft:horse"));
        // Exact equality proves that F completes to FLYING alone.
        assertEquals("[Tab] FLYING\n", run("tab /rpgmounts addmount @s minecraft:pig Bo 1 F"));
        assertEquals("[Tab] Bob\n", run("tab /rpgmounts setspeed @s "));
        assertEquals("[Tab] minecraft:emerald\n", run("tab /rpgmounts setcost @s Bob eme"));
    }

    @Test
    void addMountRefusals() throws Exception {
        run("/rpgmounts addmount @s minecraft:pig Bob");
        assertTrue(run("/rpgmounts addmount @s minecraft:wither W").contains("[Chat/RED] This entity is blacklisted: minecraft:wither"));
        assertTrue(run("/rpgmounts addmount @s minecraft:unicorn U").contains("[Chat/RED] Entity ID not found: minecraft:unicorn"));
        assertTrue(run("/rpgmounts addmount @s minecraft:cow Bob").contains("[Chat/RED] [RpgMounts] A mount with the name 'Bob' already exists"));
        // Speeds below 0.1 are refused by the argument parser before the command runs.
        assertTrue(run("/rpgmounts addmount @s minecraft:cow C 0.05").contains("[Chat/RED] Double must not be less than 0.1, found 0.05"));
        assertTrue(run("/rpgmounts addmount Nobody minecraft:cow C").contains("[Chat/RED] No player was found"));
        // None of the refused adds may overwrite Bob or add a second entry.
        assertEquals("minecraft:pig", saved().get("Bob").idMonture);
        assertEquals(1, saved().size());
    }

    @Test
    void editRefusals() throws Exception {
        run("/rpgmounts addmount @s minecraft:pig Bob");
        assertTrue(run("/rpgmounts setdesc @s Nope Hi").contains("[Chat/RED] [RpgMounts] Mount 'Nope' not found for"));
        assertTrue(run("/rpgmounts setcost @s Bob minecraft:nope").contains("[Chat/RED] Invalid item ID: minecraft:nope"));
        // minecraft:air is a known id but is still refused as a cost item.
        assertTrue(run("/rpgmounts setcost @s Bob minecraft:air").contains("[Chat/RED] Invalid item ID: minecraft:air"));
        assertTrue(run("/rpgmounts setcost @s Bob minecraft:diamond 0").contains("[Chat/RED] Integer must not be less than 1, found 0"));
        // 42 is not refused but capped at 3.0; the refused setcost calls left costItem null.
        run("/rpgmounts setspeed @s Bob 42");
        assertEquals(3.0, saved().get("Bob").speedModifier);
        assertEquals(null, saved().get("Bob").costItem);
    }

    @Test
    void unlockerAndViewRefusals() throws Exception {
        assertTrue(run("/rpgmounts giveunlocker @s minecraft:pig P 1 ground {Saddle:").contains("[Chat/RED] Invalid NBT data: "));
        assertTrue(run("/rpgmounts addbyview @s Nothing").contains("[Chat/RED] [RpgMounts] You must be looking at an entity to copy."));
        run("spawn minecraft:wither 0 0 3", "look 0 10");
        assertTrue(run("/rpgmounts addbyview @s W").contains("[Chat/RED] [RpgMounts] This entity is blacklisted: minecraft:wither"));
        assertTrue(player.m_150109_().items[0].isEmpty());
        assertTrue(saved().isEmpty());
    }

    @Test
    void nonOpsRunOnlyTheOpenCommands() throws Exception {
        // Permission level 0, as for a player who is not an operator.
        CommandSourceStack guest = new CommandSourceStack(player, 0);
        String out = capture(() -> {
            Commands.performCommand(game.commands, guest, "rpgmounts addmount @s minecraft:pig Bob");
            Commands.performCommand(game.commands, guest, "rpgmounts giveunlocker @s minecraft:pig Bob");
            Commands.performCommand(game.commands, guest, "rpgmounts listmounts");
            Commands.performCommand(game.commands, guest, "rpgmounts credits");
        });
        // split with limit -1 keeps a trailing empty piece, so the piece count minus one counts
        // every occurrence; three of the four commands must be unknown at level 0, and only
        // credits runs.
        assertEquals(3, out.split("Unknown or incomplete command", -1).length - 1, out);
        assertTrue(out.contains("Mod by ModAuthor"));
        assertTrue(saved().isEmpty());
        assertTrue(player.m_150109_().items[0].isEmpty());
    }
}
