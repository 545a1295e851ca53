// Stand-in for Minecraft's ChunkAccess.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;

public abstract class ChunkAccess {
    public abstract ChunkPos getPos();
}
