// Stand-in for Minecraft's ServerLevel: the server's world, its players and its tick.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import java.util.List;

public class ServerLevel extends Level implements ServerLevelAccessor {

    public ServerLevel() {
        super(false);
    }

    public List<ServerPlayer> players() {
        return entities().stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    public boolean m_7967_(Entity entity) {
        entities().add(entity);
        return true;
    }

    public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(); }

    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        System.out.printf("[World] %d %s particles at %.2f %.2f %.2f%n", count, type, x, y, z);
        return count;
    }

    /** One game tick: a sneaking rider gets off, then each player's tick ends, then the item in use counts down. */
    public void tick() {
        for (ServerPlayer player : players()) {
            if (player.sneaking) player.m_8127_();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            player.tickUsingItem();
            player.sneaking = false;
        }
    }
}
