// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel(ResourceKey<Level> dimension) {
        super(dimension);
    }

    public boolean hasChunkAt(BlockPos pos) {
        return hasChunk(pos.getX() >> 4, pos.getZ() >> 4);
    }
}
