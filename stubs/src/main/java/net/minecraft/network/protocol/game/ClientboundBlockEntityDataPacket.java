// Stand-in for Minecraft's block entity data packet.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

public record ClientboundBlockEntityDataPacket(BlockPos getPos, CompoundTag getTag) {
}
