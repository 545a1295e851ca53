// Stand-in for Minecraft's BlockPos: an immutable block position with its network codec.
package net.minecraft.core;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record BlockPos(int x, int y, int z) {
    /**
     * Writes three ints (12 bytes); Minecraft packs the position into one long.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BlockPos> STREAM_CODEC = StreamCodec.of(
            (buffer, pos) -> { buffer.writeInt(pos.x); buffer.writeInt(pos.y); buffer.writeInt(pos.z); },
            buffer -> new BlockPos(buffer.readInt(), buffer.readInt(), buffer.readInt()));

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    public BlockPos immutable() {
        return this;
    }
}
