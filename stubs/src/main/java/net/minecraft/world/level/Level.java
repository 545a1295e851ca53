// Stand-in for Minecraft's Level: loaded chunks, each with its blocks and block entities.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(ResourceLocation.parse("dimension"), ResourceLocation.parse("overworld"));
    public final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final ResourceKey<Level> dimension;

    protected Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public boolean hasChunk(int x, int z) {
        return chunks.containsKey(new ChunkPos(x, z).toLong());
    }

    public LevelChunk getChunkAt(BlockPos pos) {
        return chunks.get(new ChunkPos(pos).toLong());
    }

    public BlockState getBlockState(BlockPos pos) {
        LevelChunk chunk = getChunkAt(pos);
        return chunk == null ? Blocks.AIR.defaultBlockState() : chunk.blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        LevelChunk chunk = getChunkAt(pos);
        return chunk == null ? null : chunk.getBlockEntities().get(pos);
    }

    /**
     * Takes a block entity instead of update flags, and stores or removes it directly.
     */
    public void setBlock(BlockPos pos, BlockState state, BlockEntity blockEntity) {
        LevelChunk chunk = getChunkAt(pos);
        chunk.blocks.put(pos, state);
        if (blockEntity == null) chunk.getBlockEntities().remove(pos);
        else chunk.getBlockEntities().put(pos, blockEntity);
    }
}
