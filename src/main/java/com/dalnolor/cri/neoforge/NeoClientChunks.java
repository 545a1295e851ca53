/*
 * Forwards chunk events to RaidMarkerLifecycle: track and unload ignore any non-ClientLevel, then
 * schedule the lifecycle call through Minecraft.execute instead of making it directly.
 */
package com.dalnolor.cri.neoforge;

import com.dalnolor.cri.client.RaidMarkerLifecycle;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelAccessor;

public final class NeoClientChunks {

    private NeoClientChunks() {}

    /**
     * A level that is not a ClientLevel fails the instanceof check, so the call does nothing.
     */
    public static void track(LevelAccessor level, BlockPos pos) {
        if (level instanceof ClientLevel clientLevel)
            Minecraft.getInstance().execute(() -> RaidMarkerLifecycle.track(clientLevel, pos, null));
    }

    public static void unload(LevelAccessor level, ChunkPos chunkPos) {
        if (level instanceof ClientLevel clientLevel)
            Minecraft.getInstance().execute(() -> RaidMarkerLifecycle.chunkUnloaded(clientLevel, chunkPos));
    }
}
