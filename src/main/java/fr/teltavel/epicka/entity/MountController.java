/*
 * Lets players summon and steer mounts on the server. summonMount checks the cooldown, the
 * player's cached mount config, the blacklist and an optional item cost. It then builds the
 * entity, tags its persistent data with speed, type and config name, names it with the owner's
 * UUID and records it in controlledMounts. On each server player tick, if the player's m_20202_ is
 * that mount, processMountMovement drives it from the player's input and consumes one pending jump
 * or swim request. Otherwise the player is put back on the mount or cleanupMount drops it.
 */
package fr.teltavel.epicka.entity;

import fr.teltavel.epicka.Config;
import fr.teltavel.epicka.Epicka;
import fr.teltavel.epicka.json.JsonPlayer;
import fr.teltavel.epicka.json.PlayerConfigCache;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Epicka.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MountController {

    /**
     * Holds at most one mount per player UUID. summonMount adds the entry and cleanupMount removes
     * it.
     */
    public static final Map<UUID, Entity> controlledMounts = new ConcurrentHashMap<>();
    /**
     * A player is either in a request set or not, so several presses before the next movement tick
     * count as one request.
     */
    public static final Set<UUID> jumpRequests = ConcurrentHashMap.newKeySet();
    public static final Set<UUID> swimRequests = ConcurrentHashMap.newKeySet();

    private static final Map<UUID, Long> summonCooldowns = new ConcurrentHashMap<>();

    /**
     * A false flag never clears a pending request; only processMountMovement and cleanupMount
     * remove entries.
     */
    public static void handleControlPacket(UUID playerId, boolean jump, boolean swim) {
        if (jump) jumpRequests.add(playerId);
        if (swim) swimRequests.add(playerId);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The tick event fires once per phase, so filtering to END applies movement once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        // This return guarantees that the cast to ServerPlayer below runs only when m_5776_ is
        // false.
        if (event.player.m_9236_().m_5776_()) return;

        ServerPlayer player = (ServerPlayer) event.player;
        UUID playerUUID = player.m_20148_();
        Entity mount = controlledMounts.get(playerUUID);
        if (mount == null) return;

        // Only LivingEntity mounts can be steered, so any other tracked entity is dropped at once.
        if (!(mount instanceof LivingEntity livingMount)) {
            cleanupMount(playerUUID, mount);
            return;
        }

        if (player.m_20202_() == livingMount) {
            processMountMovement(player, livingMount);
        } else {
            String mountType = livingMount.getPersistentData().m_128461_("RpgMounts_Type");
            // An empty type falls back to GROUND, the same default processMountMovement uses.
            if (mountType.isEmpty()) mountType = "GROUND";

            if (Config.enableAutoDismountInWater && livingMount.m_20069_() && (mountType.equals("GROUND") || mountType.equals("FLYING"))) {
                cleanupMount(playerUUID, mount);
                return;
            }

            // With sneak dismount off, a mount that passes the m_6084_ and m_213877_ checks is
            // re-mounted; with it on, any separation ends control and may discard the mount.
            if (!Config.enableSneakDismount) {
                if (!livingMount.m_6084_() || livingMount.m_213877_()) {
                    cleanupMount(playerUUID, mount);
                } else {
                    player.m_7998_(livingMount, true);
                }
            } else {
                cleanupMount(playerUUID, mount);
            }
        }
    }

    /**
     * Copies the player's yaw and pitch to the mount, turns the player's strafe and forward input
     * into a horizontal step, and picks vertical speed by mount type. It then sets the mount's
     * velocity and moves it once with MoverType.SELF.
     */
    private static void processMountMovement(ServerPlayer player, LivingEntity mount) {
        UUID playerId = player.m_20148_();

        if (mount instanceof Mob mob) {
            mob.m_21557_(true);
            mob.m_21573_().m_26573_();
        }

        mount.m_146922_(player.m_146908_());
        mount.m_146926_(player.m_146909_());

        float forward = player.f_20902_;
        float sideways = player.f_20900_;
        float yawRad = (float) Math.toRadians(player.m_146908_());

        double speedMod = mount.getPersistentData().m_128459_("RpgMounts_SpeedMod");
        String mountType = mount.getPersistentData().m_128461_("RpgMounts_Type");

        // A stored speed modifier of zero is treated as 1, so a mount without this tag still
        // moves.
        if (speedMod == 0.0) speedMod = 1.0;
        if (mountType.isEmpty()) mountType = "GROUND";

        // Returns before any velocity is set, so the mount gets no push on this tick.
        if (Config.enableAutoDismountInWater && mount.m_20069_() && (mountType.equals("GROUND") || mountType.equals("FLYING"))) {
            player.m_8127_();
            return;
        }

        // With multiplyMountSpeed 1 and speedMod 2, speed is 0.6. At yaw 0 with forward 1 and
        // sideways 0, dx = 0 and dz = 0.6. At yaw 90, dx is about -0.6 and dz is about 0.
        double speed = 0.3 * Config.multiplyMountSpeed * speedMod;
        double dx = (-Math.sin(yawRad) * forward + Math.cos(yawRad) * sideways) * speed;
        double dz = (Math.cos(yawRad) * forward + Math.sin(yawRad) * sideways) * speed;
        // Starts from the current vertical velocity so the type branches can decay or replace it.
        double dy = mount.m_20184_().f_82480_;

        // remove returns whether a request was pending, so each press is used by exactly one tick.
        boolean jumpPressed = jumpRequests.remove(playerId);
        boolean swimPressed = swimRequests.remove(playerId);

        switch (mountType) {
            case "FLYING":
                // A FLYING mount uses ground rules while m_20096_ is true, so it can jump off the
                // ground.
                if (mount.m_20096_()) {
                    dy = applyGroundMovement(player, mount, dx, dz, dy, forward, jumpPressed);
                } else {
                    if (jumpPressed) {
                        dy = 0.4 * speedMod;
                    } else if (swimPressed) {
                        dy = -0.4 * speedMod;
                    } else {
                        if (forward > 0.0F) {
                            // Gliding decays toward -0.2 but is capped at -0.15. From dy 0, one
                            // tick gives -0.01 and the next gives -0.0195.
                            dy = dy * 0.95 - 0.01;
                            dy = Math.max(-0.15, dy);
                        } else {
                            // Without forward input, a flying mount sinks at a fixed 0.03 per
                            // tick.
                            dy = -0.03;
                        }
                    }
                }
                break;

            case "AQUATIC":
                if (mount.m_20069_()) {
                    // Vertical speed resets to 0 each tick so the mount holds depth. Unlike
                    // flying, the ±0.3 is not scaled by speedMod.
                    dy = 0;
                    if (jumpPressed) {
                        dy = 0.3;
                    } else if (swimPressed) {
                        dy = -0.3;
                    }
                } else {
                    dy = applyGroundMovement(player, mount, dx, dz, dy, forward, jumpPressed);
                }
                break;

            case "GROUND":
            default:
                dy = applyGroundMovement(player, mount, dx, dz, dy, forward, jumpPressed);
                break;
        }

        // The computed velocity is stored first, then the mount moves by it with MoverType.SELF.
        mount.m_20334_(dx, dy, dz);
        mount.m_6478_(MoverType.SELF, mount.m_20184_());
    }

    /**
     * Returns the vertical velocity for a ground-style tick. performJump writes velocity directly,
     * so newY is re-read after each jump.
     */
    private static double applyGroundMovement(ServerPlayer player, LivingEntity mount, double dx, double dz, double dy, float forward, boolean jumpPressed) {
        double newY = dy;

        if (mount.m_20096_() && forward > 0.0F) {
            // A probe box is built from m_20191_ using this tick's dx, dz and 1.0. If m_45756_
            // rejects it, the mount jumps automatically while moving forward.
            AABB probe = mount.m_20191_().m_82363_(dx, 1.0, dz);
            if (!mount.m_9236_().m_45756_(mount, probe)) {
                performJump(mount);
                newY = mount.m_20184_().f_82480_;
            }
        }

        // A manual jump may follow the automatic one on the same tick; both set the same jump
        // velocity.
        if (Config.enableMountJump && jumpPressed && mount.m_20096_()) {
            performJump(mount);
            newY = mount.m_20184_().f_82480_;
        }

        if (!mount.m_20096_() && !mount.m_20069_()) {
            // With multiplyMountGravity 1, this subtracts 0.08 per tick while m_20096_ and
            // m_20069_ are both false.
            newY -= 0.08 * Config.multiplyMountGravity;
        }

        if (Config.enableMountClimb && mount.m_6147_()) {
            // While m_6147_ is true, climbing sets a floor on upward speed. With
            // multiplyMountClimb 1.5, the floor is 0.3.
            newY = Math.max(newY, 0.2 * Config.multiplyMountClimb);
        }

        return newY;
    }

    /**
     * Accepts a null mount. The map and both request sets are cleared for the player even when the
     * entity is not discarded.
     */
    public static void cleanupMount(UUID playerId, Entity mount) {
        // Only discard mounts whose custom name is the owner's UUID
        if (mount != null && !mount.m_213877_() && mount.m_8077_() &&
                Objects.requireNonNull(mount.m_7770_()).getString().equals(playerId.toString())) {
            mount.m_142687_(Entity.RemovalReason.DISCARDED);
        }
        controlledMounts.remove(playerId);
        jumpRequests.remove(playerId);
        swimRequests.remove(playerId);
    }

    private static void performJump(LivingEntity mount) {
        // Keeps horizontal velocity and replaces only the vertical part. With multiplyMountJump 1,
        // that part becomes 0.5.
        double jumpStrength = 0.5 * Config.multiplyMountJump;
        mount.m_20334_(mount.m_20184_().f_82479_, jumpStrength, mount.m_20184_().f_82481_);
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Cleans up on logout so no map or request entry outlives the session.
        UUID playerUUID = event.getEntity().m_20148_();
        Entity mount = controlledMounts.get(playerUUID);
        if (mount != null) cleanupMount(playerUUID, mount);
    }

    /**
     * The steps run in order: cooldown, replacing the tracked mount, the indoor check, config and
     * blacklist lookups, entity creation, item cost, NBT, placement, tags, particles, spawning and
     * riding. Any early return leaves the cooldown untouched, because it is stamped only at the
     * end.
     */
    public static void summonMount(ServerPlayer player, String mountCustomName) {
        long currentTime = System.currentTimeMillis();
        long lastSummonTime = summonCooldowns.getOrDefault(player.m_20148_(), 0L);
        long cooldownMillis = Config.mountSummonCooldownSeconds * 1000L;

        // With mountSummonCooldownSeconds 5, a player who summoned at t is refused until t + 5000
        // ms. A player with no record compares against 0.
        if (currentTime - lastSummonTime < cooldownMillis) return;

        // The old mount is cleaned up only if it is the tracked mount and the player's current
        // m_20202_.
        if (player.m_20202_() != null) {
            Entity currentMount = controlledMounts.get(player.m_20148_());
            if (currentMount != null && currentMount == player.m_20202_()) {
                cleanupMount(player.m_20148_(), currentMount);
            }
        }

        // Fails when m_45527_ is false at the player's block position, unless indoor summoning is
        // enabled.
        if (!Config.enableSummonIndoors && !player.m_9236_().m_45527_(player.m_20183_())) {
            player.m_213846_(Component.m_237113_("[" + Config.chatPrefixText + "] You cannot summon your mount indoors!")
                    .m_130940_(ChatFormatting.RED));
            return;
        }

        JsonPlayer.PlayerMountConfig cfg = PlayerConfigCache.getConfig(player.m_20148_());
        if (cfg == null) return;

        // A missing entry and a disabled entry are rejected the same way.
        Optional<JsonPlayer.MountEntry> entryOpt = Optional.ofNullable(cfg.mounts.get(mountCustomName))
                .filter(e -> e.enable);

        if (entryOpt.isEmpty()) {
            Epicka.LOGGER.warn("[{}] Player {} tried to spawn unauthorized mount: {}",
                    Config.chatPrefixText, player.m_7755_().getString(), mountCustomName);
            return;
        }

        JsonPlayer.MountEntry entry = entryOpt.get();

        if (Config.mountBlacklist.contains(entry.idMonture)) {
            Epicka.LOGGER.warn("[{}] Player {} tried to spawn blacklisted mount: {}",
                    Config.chatPrefixText, player.m_7755_().getString(), entry.idMonture);
            return;
        }

        ResourceLocation id = ResourceLocation.m_135820_(entry.idMonture);
        if (id == null) return;
        EntityType<?> type = EntityType.m_20632_(entry.idMonture).orElse(null);
        if (type == null) return;

        ServerLevel level = player.m_284548_();
        Entity ent = type.m_20615_(level);
        if (ent == null) return;

        // A cost applies only when the item id is non-empty and the amount is positive.
        // Items.f_41852_ marks an unknown item id.
        if (entry.costItem != null && !entry.costItem.isEmpty() && entry.costAmount > 0) {
            ResourceLocation itemRL = ResourceLocation.m_135820_(entry.costItem);
            if (itemRL == null) {
                Epicka.LOGGER.warn("[{}] Player {} tried to spawn mount {} with invalid cost item ID: {}",
                        Config.chatPrefixText, player.m_7755_().getString(), entry.customName, entry.costItem);
                return;
            }

            Item item = BuiltInRegistries.f_257033_.m_6612_(itemRL).orElse(Items.f_41852_);
            if (item == Items.f_41852_) {
                Epicka.LOGGER.warn("[{}] Player {} tried to spawn mount {} with unknown cost item ID: {}",
                        Config.chatPrefixText, player.m_7755_().getString(), entry.customName, entry.costItem);
                return;
            }

            int itemsInInventory = player.m_150109_().m_18947_(item);
            // If costAmount is 3 and the player holds 1, the message asks for 2 more.
            if (itemsInInventory < entry.costAmount) {
                player.m_213846_(Component.m_237113_("[" + Config.chatPrefixText + "] You need " + entry.costAmount + "x " + item.m_41466_().getString() +
                        " (" + (entry.costAmount - itemsInInventory) + " more) to summon this mount.")
                        .m_130940_(ChatFormatting.RED));
                return;
            }

            // The items are taken before the NBT is applied, so a later NBT parse failure does not
            // refund them.
            player.m_150109_().m_36022_(s -> s.m_150930_(item), entry.costAmount, player.f_36095_.m_39730_());
        }

        if (entry.nbtData != null && !entry.nbtData.isEmpty()) {
            try {
                CompoundTag tag = TagParser.m_129359_(entry.nbtData);
                ent.m_20258_(tag);
            } catch (Exception e) {
                // A parse failure is only logged, and the mount still spawns without that data.
                Epicka.LOGGER.error("[{}] Failed to parse NBT for mount {}", Config.chatPrefixText, entry.customName, e);
            }
        }

        // Placement happens after the NBT is applied: the player's coordinates and yaw, with pitch
        // 0.
        ent.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), 0F);

        if (ent instanceof Mob mob) {
            mob.m_6518_(level, level.m_6436_(player.m_20183_()), MobSpawnType.COMMAND, null, null);
        }

        // processMountMovement and onPlayerTick read these keys back each tick.
        ent.getPersistentData().m_128347_("RpgMounts_SpeedMod", entry.speedModifier);
        ent.getPersistentData().m_128359_("RpgMounts_Type", entry.mountType);
        ent.getPersistentData().m_128359_("RpgMounts_ConfigName", entry.customName);

        double px = player.m_20185_();
        double py = player.m_20186_() + 0.5;
        double pz = player.m_20189_();
        int amount = Config.mountSpawnParticlesAmount;

        // An unrecognised particle name falls to the default branch and spawns nothing.
        switch (Config.mountSpawnParticlesType) {
            case "FLAME":
                level.m_8767_(ParticleTypes.f_123744_, px, py, pz, amount, 0.5, 0.5, 0.5, 0.05);
                break;
            case "HEART":
                level.m_8767_(ParticleTypes.f_123750_, px, py, pz, amount, 0.5, 0.5, 0.5, 0.05);
                break;
            case "PORTAL":
                level.m_8767_(ParticleTypes.f_123760_, px, py, pz, amount, 0.5, 0.5, 0.5, 0.1);
                break;
            case "BUBBLE":
                level.m_8767_(ParticleTypes.f_123795_, px, py, pz, amount, 0.5, 0.5, 0.5, 0.05);
                break;
            case "SMOKE":
                level.m_8767_(ParticleTypes.f_123755_, px, py, pz, amount, 0.5, 0.5, 0.5, 0.05);
                break;
            case "NONE":
            default:
                break;
        }

        level.m_7967_(ent);
        if (Config.enableMountInvincibility) ent.m_20331_(true);
        // cleanupMount compares the custom name with this UUID string, so only mounts named here
        // get discarded.
        ent.m_6593_(Component.m_237113_(player.m_20148_().toString()));
        ent.m_20340_(false);
        player.m_7998_(ent, true);

        // Registering the mount makes the next END tick steer it.
        controlledMounts.put(player.m_20148_(), ent);

        cfg.lastSummonedMount = entry.customName;
        PlayerConfigCache.updateConfig(player.m_20148_(), cfg);
        PlayerConfigCache.savePlayer(player.m_20148_());

        // The cooldown is stamped only after a successful summon.
        summonCooldowns.put(player.m_20148_(), currentTime);
    }
}
