/*
 * Tests the mod's items through console lines: an item is given and held, used on a spawned entity
 * or in the air, and ticks are run until an eaten item finishes. Checks read the chat output, the
 * entity from m_20202_, the held stack and the mount entries that JsonPlayer loads for the
 * player's UUID. The refusal tests also check what a refused use leaves unchanged.
 */
package fr.teltavel.epicka;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.teltavel.epicka.json.JsonPlayer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.TagParser;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class ItemTest extends GameTest {

    /**
     * Only the output of the lines run after give and hold is returned.
     */
    String use(String item, String... then) throws Exception {
        run("give " + item, "hold " + item);
        return run(then);
    }

    ItemStack held() {
        return player.m_21120_(InteractionHand.MAIN_HAND);
    }

    /**
     * Reloads the player's saved mounts on each call, so it reflects what an item saved.
     */
    double savedSpeed(String mount) throws Exception {
        return JsonPlayer.loadConfig(player.m_20148_()).mounts.get(mount).speedModifier;
    }

    @Test
    void namerShowsTheEntityId() throws Exception {
        run("spawn minecraft:horse 2 0 0");
        assertTrue(use("epicka:namer_item", "use minecraft:horse").contains("[Chat/BLUE] [RpgMounts] Entity ID: minecraft:horse"));
    }

    @Test
    void mounterRidesAPig() throws Exception {
        run("spawn minecraft:pig 2 0 0");
        use("epicka:mounter_item", "use minecraft:pig");
        assertEquals("minecraft:pig", BuiltInRegistries.f_256780_.m_7981_(player.m_20202_().m_6095_()).toString());
    }

    @Test
    void boostsRaiseTheActiveMountsSpeed() throws Exception {
        // addmount saves Bolt at 1.5 and the menu click puts the player on it, so the next line
        // holds Bolt's entity.
        run("/rpgmounts addmount @s minecraft:horse Bolt 1.5", "key m", "click 297 66");
        Entity bolt = player.m_20202_();
        // tick 32 completes the use; the default boost adds 0.1, taking 1.50 to 1.60, and uses the
        // item up.
        assertTrue(use("epicka:mount_boost_item", "use", "tick 32").contains("[Chat/GREEN] [RpgMounts] Mount 'Bolt' speed boosted from 1.50 to 1.60!"));
        assertTrue(held().isEmpty());
        assertEquals(1.6, savedSpeed("Bolt"), 1e-9);
        // With mountSuperBoostValue 0.5 loaded, 1.6 + 0.5 = 2.1, written both to the saved entry
        // and to the ridden entity's RpgMounts_SpeedMod tag.
        loadConfig("mountSuperBoostValue = 0.5\n");
        use("epicka:mount_super_boost_item", "use", "tick 32");
        assertEquals(2.1, savedSpeed("Bolt"), 1e-9);
        assertEquals(2.1, bolt.getPersistentData().m_128459_("RpgMounts_SpeedMod"), 1e-9);
    }

    @Test
    void unlockerAddsItsMountAndIsUsedUp() throws Exception {
        // The arguments are entity id, name, speed, type and NBT. After tick 31 the item is still
        // in use; the single tick that follows completes it.
        run("/rpgmounts giveunlocker @s minecraft:pig Pinky 1.2 flying {Saddle:1b}", "hold epicka:mount_unlock_item", "use", "tick 31");
        assertFalse(held().isEmpty(), "still eating");
        assertTrue(run("tick").contains("[Chat/GREEN] [RpgMounts] You have unlocked a new mount: 'Pinky'!"));
        assertTrue(held().isEmpty());
        JsonPlayer.MountEntry pinky = JsonPlayer.loadConfig(player.m_20148_()).mounts.get("Pinky");
        assertEquals("minecraft:pig", pinky.idMonture);
        assertEquals(1.2, pinky.speedModifier);
        assertEquals("FLYING", pinky.mountType);
        assertEquals("{Saddle:1b}", pinky.nbtData);
    }

    @Test
    void creativeTabListsTheModsItems() throws Exception {
        // Compares the whole output, so both the order and the number of items matter.
        assertEquals("[Creative] RpgMounts (icon: RpgMounts)\n[Creative]   Entity Namer\n[Creative]   RpgMounts\n[Creative]   Mounter\n"
                + "[Creative]   Mount Boost\n[Creative]   Mount Super Boost\n", run("creative"));
    }

    @Test
    void mounterRefusals() throws Exception {
        run("spawn minecraft:cow 2 0 0", "spawn minecraft:horse 4 0 0", "spawn minecraft:pig 6 0 0");
        assertTrue(use("epicka:mounter_item", "use minecraft:cow").contains("[Chat/RED] [RpgMounts] This entity cannot be mounted."));
        assertNull(player.m_20202_());
        run("use minecraft:horse");
        // Once the player is on the horse, a second mounter use is refused and the horse stays
        // ridden.
        assertTrue(run("use minecraft:pig").contains("[Chat/RED] [RpgMounts] You are already riding an entity."));
        assertEquals("minecraft:horse", BuiltInRegistries.f_256780_.m_7981_(player.m_20202_().m_6095_()).toString());
    }

    @Test
    void boostRefusals() throws Exception {
        // The player rides a pig through the mounter, so the boost is refused because the active
        // mount is Bolt.
        run("/rpgmounts addmount @s minecraft:horse Bolt 2.9", "spawn minecraft:pig 2 0 0", "give epicka:mounter_item", "hold epicka:mounter_item", "use minecraft:pig");
        assertTrue(use("epicka:mount_boost_item", "use").contains("[Chat/RED] [RpgMounts] You must be riding your active mount to use this!"));

        // The boost is used on Bolt and key shift comes 20 ticks in; the use completes during the
        // tick 12 below, with the player no longer on Bolt.
        run("key m", "click 297 66", "use", "tick 20", "key shift", "tick");
        assertTrue(run("tick 12").contains("[Chat/RED] [RpgMounts] You are not riding your mount!"));
        assertEquals(1, held().getCount());
        // The refused boost leaves the saved 2.9 untouched, so an exact compare holds.
        assertEquals(2.9, savedSpeed("Bolt"));

        run("key b", "use", "tick 32");
        // key b brought Bolt back; 2.9 + 0.1 is a floating-point sum, hence the 1e-9 tolerance.
        assertEquals(3.0, savedSpeed("Bolt"), 1e-9);
    }

    // A new unlocker from the command, eaten; the one held before is thrown away.
    String unlock(String arguments) throws Exception {
        // Emptying the hand first means the stack checked afterwards is the new unlocker alone.
        held().m_41774_(held().getCount());
        return run("/rpgmounts giveunlocker @s " + arguments, "hold epicka:mount_unlock_item", "use", "tick 32");
    }

    @Test
    void unlockerRefusals() throws Exception {
        run("/rpgmounts addmount @s minecraft:cow Bob");
        // A plainly given unlocker has no MountData; the two m_41751_ tags below pass that check
        // and then fail at the missing entity_id and at an unregistered id.
        assertTrue(use("epicka:mount_unlock_item", "use", "tick 32").contains("[Chat/RED] This unlocker item is corrupted or misconfigured."));
        held().m_41751_(TagParser.m_129359_("{MountData:{customName:\"X\"}}"));
        assertTrue(run("use", "tick 32").contains("[Chat/RED] This unlocker item is missing required data (entity_id, customName)."));
        held().m_41751_(TagParser.m_129359_("{MountData:{entity_id:\"Bad Id\",customName:\"X\"}}"));
        assertTrue(run("use", "tick 32").contains("[Chat/RED] Entity ID not found: Bad Id"));
        // wither is refused by the blacklist, unicorn as unregistered, and Bob because addmount
        // already saved that name.
        assertTrue(unlock("minecraft:wither W").contains("[Chat/RED] This entity is blacklisted: minecraft:wither"));
        assertTrue(unlock("minecraft:unicorn U").contains("[Chat/RED] Entity ID not found: minecraft:unicorn"));
        assertTrue(unlock("minecraft:pig Bob").contains("[Chat/RED] [RpgMounts] You have already unlocked a mount named 'Bob'."));
        // The last refused unlocker is not used up, and Bob keeps the cow entity.
        assertEquals(1, held().getCount());
        assertEquals("minecraft:cow", JsonPlayer.loadConfig(player.m_20148_()).mounts.get("Bob").idMonture);

        // After the creative line the unlock succeeds while the stack keeps its count of 1.
        run("creative");
        unlock("minecraft:pig Kept");
        assertTrue(JsonPlayer.loadConfig(player.m_20148_()).mounts.containsKey("Kept"));
        assertEquals(1, held().getCount());
    }
}
