/*
 * Hands a marker to every loaded map provider: JourneyMap when it is loaded, else Xaero's world
 * map, and Diorama beside either. register is true when at least one provider took the marker.
 */
package com.dalnolor.cri.client;

import com.dalnolor.cri.ModCompat;
import com.dalnolor.cri.network.RaidBossHolder;
import com.dalnolor.cri.plugins.diorama.DioramaMarkerManager;
import com.dalnolor.cri.plugins.journeymap.JourneyMapMarkerManager;
import com.dalnolor.cri.plugins.xaero.XaeroMarkerManager;
import com.necro.raid.dens.common.blocks.entity.RaidCrystalBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class MarkerDispatcher {
    private MarkerDispatcher() {
    }

    public static boolean register(RaidCrystalBlockEntity raidCrystal, Level level, RaidBossHolder holder) {
        boolean registered = false;
        if (ModCompat.JOURNEYMAP_LOADED) {
            registered = JourneyMapMarkerManager.registerMarker(raidCrystal, holder);
        } else if (ModCompat.XAERO_WORLD_MAP_LOADED) {
            registered = XaeroMarkerManager.INSTANCE.registerMarker(raidCrystal, holder);
        }
        if (ModCompat.DIORAMA_LOADED) {
            registered |= DioramaMarkerManager.registerMarker(raidCrystal, level, holder);
        }
        return registered;
    }

    public static void unregister(BlockPos pos) {
        if (ModCompat.JOURNEYMAP_LOADED) {
            JourneyMapMarkerManager.unregisterMarker(pos);
        } else if (ModCompat.XAERO_WORLD_MAP_LOADED) {
            XaeroMarkerManager.INSTANCE.unregisterMarker(pos);
        }
        if (ModCompat.DIORAMA_LOADED) {
            DioramaMarkerManager.unregisterMarker(pos);
        }
    }
}
