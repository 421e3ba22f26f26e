package fr.teltavel.epicka;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.teltavel.epicka.json.JsonPlayer;
import fr.teltavel.epicka.json.PlayerConfigCache;
import fr.teltavel.epicka.network.PacketUiMountRequest;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

class RidingTest extends GameTest {

    // The Ride button's request, as the client sends it.
    Entity summon(String name) throws Exception {
        run("/rpgmounts addmount @s " + name);
        // The mount name is the second word of the arguments: "minecraft:horse Bolt 2" gives Bolt.
        return ride(name.split(" ")[1]);
    }

    Entity ride(String name) throws Exception {
        // The request's output is dropped; only the ridden entity is returned.
        capture(() -> PacketUiMountRequest.send(name));
        return player.m_20202_();
    }

    int diamonds() {
        return player.m_150109_().m_18947_(BuiltInRegistries.f_257033_.m_6612_(ResourceLocation.parse("diamond")).orElseThrow());
    }

    @Test
    void summonAppliesStoredNbtParticlesAndInvincibility() throws Exception {
        loadConfig("mountSpawnParticlesType = \"heart\"\nmountSpawnParticlesAmount = 7\n");
        run("/rpgmounts addmount @s minecraft:horse Bolt 2");
        // Changes only the cached entry, not the file; the summon reads the cache, so this NBT
        // applies.
        PlayerConfigCache.getConfig(player.m_20148_()).mounts.get("Bolt").nbtData = "{Variant:3}";
        String out = capture(() -> PacketUiMountRequest.send("Bolt"));

        // Particle count and type come from the config, placed 0.5 above the player.
        assertTrue(out.contains("[World] 7 minecraft:heart particles at 0.00 0.50 0.00"), out);
        Entity bolt = player.m_20202_();
        CompoundTag nbt = bolt.m_20240_(new CompoundTag());
        assertEquals(3, nbt.m_128459_("Variant"));
        assertTrue(nbt.m_128471_("Invulnerable"));
        // The mount carries its owner's UUID string.
        assertEquals(player.m_20148_().toString(), bolt.m_7770_().getString());
        assertEquals(2.0, bolt.getPersistentData().m_128459_("RpgMounts_SpeedMod"));
        // The last summon is saved to the player's file.
        assertEquals("Bolt", JsonPlayer.loadConfig(player.m_20148_()).lastSummonedMount);
    }

    @Test
    void summonRefusalsAndCost() throws Exception {
        run("/rpgmounts addmount @s minecraft:horse Bolt", "/rpgmounts setcost @s Bolt diamond 3", "give minecraft:diamond 2",
                "/rpgmounts addmount @s minecraft:pig Off", "/rpgmounts setenabled @s Off false", "/rpgmounts addmount @s minecraft:cow Cow",
                "/rpgmounts setcost @s Cow diamond 1");
        assertTrue(run("key b").contains("You haven't summoned a mount recently."));
        // With 2 of the 3 diamonds one more is needed, and nothing is spent.
        assertTrue(capture(() -> PacketUiMountRequest.send("Bolt")).contains("[Chat/RED] [RpgMounts] You need 3x Diamond (1 more) to summon this mount."));
        assertNull(player.m_20202_());
        run("give minecraft:diamond 2");
        assertTrue(ride("Bolt") != null);
        // 4 diamonds minus the cost of 3 leaves 1.
        assertEquals(1, diamonds());

        assertTrue(capture(() -> PacketUiMountRequest.send("Off")).contains("tried to spawn unauthorized mount: Off"));
        assertNull(player.m_20202_());
        // loadConfig replaces the whole file, so each of these settings drops the one set before
        // it.
        loadConfig("mountBlacklist = [\"minecraft:cow\"]\n");
        assertTrue(capture(() -> PacketUiMountRequest.send("Cow")).contains("tried to spawn blacklisted mount: minecraft:cow"));
        assertNull(player.m_20202_());
        assertEquals(1, diamonds(), "a refused mount costs nothing");
        loadConfig("enableSummonIndoors = false\n");
        // A stone block over the player's head makes the spot count as indoors.
        run("block 0 2 0 stone");
        assertTrue(capture(() -> PacketUiMountRequest.send("Cow")).contains("[Chat/RED] [RpgMounts] You cannot summon your mount indoors!"));
        assertNull(player.m_20202_());
        // With a 60-second cooldown and Bolt summoned earlier in this test, the summon is refused
        // and costs nothing.
        loadConfig("mountSummonCooldownSeconds = 60\n");
        run("block 0 2 0 air");
        assertNull(ride("Bolt"));
        assertEquals(1, diamonds());
    }

    @Test
    void mountTurnsAndMovesWithThePlayersInput() throws Exception {
        Entity bolt = summon("minecraft:horse Bolt 2");
        run("look 90 10", "move 1", "tick 10");
        // Yaw 90 moves toward negative x: 10 ticks carry it to x -6, 0.6 per tick.
        assertEquals(90, bolt.m_146908_());
        assertEquals(-6.0, bolt.m_20185_(), 1e-6);
        run("move 0 1", "tick 5");
        // Strafing for 5 ticks at 0.6 gives z 3, and the rider follows.
        assertEquals(3.0, bolt.m_20189_(), 1e-6);
        assertEquals(bolt.m_20189_(), player.m_20189_(), 1e-9);
    }

    @Test
    void groundMountFallsJumpsAndHopsWalls() throws Exception {
        Entity bolt = summon("minecraft:horse Bolt");
        run("tick");
        assertTrue(bolt.m_20096_());
        run("key space", "tick");
        // One tick of jump lifts it 0.5; 20 more ticks bring it back to the ground.
        assertEquals(0.5, bolt.m_20186_(), 1e-9);
        run("tick 20");
        assertEquals(0, bolt.m_20186_(), 1e-9);

        // A block in its path at z 2; the mount must go over it.
        run("block 0 0 2 stone", "move 1", "tick 12");
        assertTrue(bolt.m_20189_() > 2.5, "went past the wall");
        assertTrue(bolt.m_20186_() >= 1, "over it");
    }

    @Test
    void groundMountClimbsLadders() throws Exception {
        run("block 0 0 0 ladder", "block 0 1 0 ladder");
        Entity bolt = summon("minecraft:horse Bolt");
        run("tick 5");
        // Two ladders lift it to y 1 within 5 ticks.
        assertEquals(1.0, bolt.m_20186_(), 1e-9);
    }

    @Test
    void flyingMountRisesSinksAndGlides() throws Exception {
        // Sneak dismount is off, so shift sinks the mount instead of leaving it.
        loadConfig("enableSneakDismount = false\n");
        Entity sky = summon("minecraft:parrot Sky 1 flying");
        run("tick", "key space", "tick");
        assertEquals(0.5, sky.m_20186_(), 1e-9);
        run("key space", "tick");
        // Rises 0.5 on the first tick and 0.4 on the next.
        assertEquals(0.9, sky.m_20186_(), 1e-9);
        run("key shift", "tick 2");
        assertSame(sky, player.m_20202_());
        // Shift sinks it 0.2 per tick: 0.9 to 0.5 in 2 ticks.
        assertEquals(0.5, sky.m_20186_(), 1e-9);
        run("move 1", "tick 2");
        // Moving forward, it glides down 0.15 per tick.
        assertEquals(0.5 - 0.15 - 0.15, sky.m_20186_(), 1e-9);
        run("move 0", "tick");
        // With no input, it sinks only 0.03 per tick.
        assertEquals(0.2 - 0.03, sky.m_20186_(), 1e-9);
    }

    @Test
    void aquaticMountSwimsUpAndDownInWater() throws Exception {
        loadConfig("enableSneakDismount = false\n");
        run("block 0 0 0 water", "block 0 1 0 water");
        Entity dolphin = summon("minecraft:dolphin Flipper 1 aquatic");
        run("key space", "tick", "tick 3");
        // Four ticks of rising in water put it at 0.3; two ticks of shift bring it back to 0.
        assertEquals(0.3, dolphin.m_20186_(), 1e-9);
        run("key shift", "tick 2");
        assertEquals(0, dolphin.m_20186_(), 1e-9);
        assertSame(dolphin, player.m_20202_());
    }

    @Test
    void groundMountInWaterDropsItsRiderAndGoes() throws Exception {
        // Water ahead at z 2: a ground mount entering it drops the rider and is removed.
        run("block 0 0 2 water");
        Entity bolt = summon("minecraft:horse Bolt");
        run("move 1", "tick 10");
        assertNull(player.m_20202_());
        assertTrue(bolt.m_213877_());
    }

    @Test
    void sneakingOffRemovesTheMountUnlessSneakDismountIsOff() throws Exception {
        Entity bolt = summon("minecraft:horse Bolt");
        run("key shift", "tick");
        assertNull(player.m_20202_());
        assertTrue(bolt.m_213877_());

        loadConfig("enableSneakDismount = false\n");
        bolt = ride("Bolt");
        run("key shift", "tick");
        assertSame(bolt, player.m_20202_());
        assertFalse(bolt.m_213877_());
    }

    @Test
    void leavingTheGameRemovesTheMount() throws Exception {
        Entity bolt = summon("minecraft:horse Bolt");
        // After another player joins, the mount is removed from the level.
        game.join("Someone");
        assertTrue(bolt.m_213877_());
        assertFalse(game.level.entities().contains(bolt));
    }
}
