/*
 * Applies raid packets received by the client to the marker lifecycle. An access packet records
 * whether the server allows raid icons, and spawn and despawn packets start or stop tracking a
 * raid block at a position. Spawn and despawn do nothing unless the given level is a client level.
 */
package com.dalnolor.cri.neoforge;

import com.dalnolor.cri.client.RaidMarkerLifecycle;
import com.dalnolor.cri.network.RaidBlockDespawnS2CPayload;
import com.dalnolor.cri.network.RaidBlockSpawnS2CPayload;
import com.dalnolor.cri.network.RaidIconAccessS2CPayload;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.level.Level;

public final class NeoClientPayloads {
    private NeoClientPayloads() {
    }

    public static void access(RaidIconAccessS2CPayload payload) {
        RaidMarkerLifecycle.setServerAccess(payload.allowed());
    }

    public static void spawn(Level level, RaidBlockSpawnS2CPayload payload) {
        if (level instanceof ClientLevel world) {
            RaidMarkerLifecycle.track(world, payload.pos(), payload.holder());
        }
    }

    public static void despawn(Level level, RaidBlockDespawnS2CPayload payload) {
        if (level instanceof ClientLevel world) {
            RaidMarkerLifecycle.untrack(world, payload.pos());
        }
    }
}
