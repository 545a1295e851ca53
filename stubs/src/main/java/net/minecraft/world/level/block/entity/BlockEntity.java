// Stand-in for Minecraft's BlockEntity: a position and data synced to clients as a tag.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

public abstract class BlockEntity {
    protected final BlockPos worldPosition;

    protected BlockEntity(BlockPos pos) {
        this.worldPosition = pos;
    }

    public BlockPos getBlockPos() {
        return worldPosition;
    }

    public abstract CompoundTag getUpdateTag();

    public abstract void load(CompoundTag tag);
}
