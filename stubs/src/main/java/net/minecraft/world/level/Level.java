// Stand-in for Minecraft's Level: one flat world, ground at y = 0, with the stone, water and ladder blocks set on it.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Level {
    public final boolean f_46443_;
    public final Map<BlockPos, String> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    protected Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    public boolean m_5776_() { return f_46443_; }

    public List<Entity> entities() { return entities; }

    /** "stone" below the ground, else the block set there, else "air". */
    public String getBlock(BlockPos pos) {
        return pos.y() < 0 ? "stone" : blocks.getOrDefault(pos, "air");
    }

    public void setBlock(BlockPos pos, String block) {
        if (block.equals("air")) blocks.remove(pos);
        else blocks.put(pos, block);
    }

    /** The sky is seen where no stone is above. */
    public boolean m_45527_(BlockPos pos) {
        // Only stone set in the map blocks the sky here; in Minecraft any non-air block does.
        return blocks.entrySet().stream().noneMatch(b -> b.getValue().equals("stone")
                && b.getKey().x() == pos.x() && b.getKey().z() == pos.z() && b.getKey().y() > pos.y());
    }

    /** Whether the box is clear of stone and the ground. */
    public boolean m_45756_(Entity entity, AABB box) {
        for (int x = (int) Math.floor(box.minX); x <= Math.floor(box.maxX - 1e-7); x++)
            for (int y = (int) Math.floor(box.minY); y <= Math.floor(box.maxY - 1e-7); y++)
                for (int z = (int) Math.floor(box.minZ); z <= Math.floor(box.maxZ - 1e-7); z++)
                    if (getBlock(new BlockPos(x, y, z)).equals("stone")) return false;
        return true;
    }
}
