// Stand-in for Minecraft's Entity: position, motion with collision, riding, naming, removal, persistent data and NBT.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 motion = Vec3.ZERO;
    private boolean onGround, removed, invulnerable;
    private Component customName;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private CompoundTag persistentData;
    private final CompoundTag savedData = new CompoundTag();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public UUID m_20148_() { return uuid; }
    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public AABB m_20191_() { return new AABB(x - type.width / 2, y, z - type.width / 2, x + type.width / 2, y + type.height, z + type.width / 2); }
    /**
     * Eye height is 0.9 of the type height here, where Minecraft's default is 0.85 unless the
     * entity overrides it.
     */
    public Vec3 m_146892_() { return new Vec3(x, y + type.height * 0.9, z); }

    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }

    /** The unit vector the entity looks along; yaw 0 faces +z. */
    public Vec3 m_20154_() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        passengers.forEach(p -> p.m_6034_(x, y + type.height * 0.75, z));
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public Vec3 m_20184_() { return motion; }
    public void m_20334_(double x, double y, double z) { motion = new Vec3(x, y, z); }
    public boolean m_20096_() { return onGround; }

    /** Moves by delta, axis by axis (y first) in sixteenths of a block, stopping before stone and the ground. */
    public void m_6478_(MoverType type, Vec3 delta) {
        double[] wanted = {delta.f_82479_, delta.f_82480_, delta.f_82481_};
        double[] moved = new double[3];
        for (int axis : new int[] {1, 0, 2}) {
            // Collision is tested in sixteenth-block steps here, so a box can stop up to 1/16
            // short of an obstacle, where Minecraft clips exactly against collision shapes.
            while (moved[axis] != wanted[axis]) {
                double next = wanted[axis] > 0 ? Math.min(wanted[axis], moved[axis] + 0.0625) : Math.max(wanted[axis], moved[axis] - 0.0625);
                double[] step = new double[3];
                step[axis] = next - moved[axis];
                if (!level.m_45756_(this, m_20191_().move(step[0], step[1], step[2]))) break;
                m_6034_(x + step[0], y + step[1], z + step[2]);
                moved[axis] = next;
            }
        }
        if (moved[1] != wanted[1] && wanted[1] < 0) m_6034_(x, Math.floor(y), z);
        motion = new Vec3(moved[0] == wanted[0] ? motion.f_82479_ : 0, moved[1] == wanted[1] ? motion.f_82480_ : 0, moved[2] == wanted[2] ? motion.f_82481_ : 0);
        onGround = !level.m_45756_(this, m_20191_().move(0, -1e-3, 0));
    }

    public boolean m_20069_() { return level.getBlock(m_20183_()).equals("water"); }

    public Entity m_20202_() { return vehicle; }
    public boolean m_20159_() { return vehicle != null; }

    public boolean m_7998_(Entity vehicle, boolean force) {
        // force is ignored and riding always succeeds here, while Minecraft refuses in some cases,
        // such as when force is false and the vehicle cannot take the passenger.
        m_8127_();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        vehicle.m_6034_(vehicle.x, vehicle.y, vehicle.z);
        return true;
    }

    public boolean m_20329_(Entity vehicle) { return m_7998_(vehicle, false); }

    /** Gets off, standing where the vehicle stands. */
    public void m_8127_() {
        if (vehicle == null) return;
        vehicle.passengers.remove(this);
        m_6034_(vehicle.x, vehicle.y, vehicle.z);
        vehicle = null;
    }

    public boolean m_6084_() { return !removed; }
    public boolean m_213877_() { return removed; }

    public void m_142687_(RemovalReason reason) {
        removed = true;
        m_8127_();
        List.copyOf(passengers).forEach(Entity::m_8127_);
        level.entities().remove(this);
    }

    public boolean m_8077_() { return customName != null; }
    public Component m_7770_() { return customName; }
    public void m_6593_(Component name) { customName = name; }
    /**
     * Empty here, while Minecraft stores the flag and syncs it to clients.
     */
    public void m_20340_(boolean visible) {}

    public Component m_7755_() {
        ResourceLocation id = BuiltInRegistries.f_256780_.m_7981_(type);
        return customName != null ? customName : Component.m_237115_("entity." + id.namespace() + "." + id.path());
    }

    public void m_20331_(boolean invulnerable) { this.invulnerable = invulnerable; }
    public boolean m_5833_() { return false; }
    public boolean m_6087_() { return false; }
    public void m_213846_(Component message) {}

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    /** Keeps every key; Invulnerable and ForgeData (the persistent data) take effect. */
    public void m_20258_(CompoundTag tag) {
        tag.m_128431_().forEach(key -> savedData.m_128365_(key, tag.m_128423_(key)));
        invulnerable = tag.m_128471_("Invulnerable");
        if (tag.m_128425_("ForgeData", 10)) persistentData = tag.m_128469_("ForgeData");
    }

    public CompoundTag m_20240_(CompoundTag tag) {
        // Position, motion and rotation are not written from the live state, so only keys from the
        // last load come back, while Minecraft writes Pos, Motion and Rotation each time.
        savedData.m_128431_().forEach(key -> tag.m_128365_(key, savedData.m_128423_(key)));
        tag.m_128379_("Invulnerable", invulnerable);
        if (persistentData != null && !persistentData.m_128456_()) tag.m_128365_("ForgeData", persistentData);
        return tag;
    }

    public enum RemovalReason {
        DISCARDED
    }
}
