/*
 * Adds one waypoint per raid crystal, with the third-party origin ORIGIN, to the waypoint set that
 * the world map's linked minimap currently shows, and removes it again. Each marker remembers the
 * set it went into, so a marker counts as registered only while that set is still the current one.
 * isInitializing is true while this class changes a set itself.
 */
package com.dalnolor.cri.plugins.xaero;

import com.dalnolor.cri.CobblemonRaidDenIcons;
import com.dalnolor.cri.mixin.xaero.SupportXaeroMinimapAccessor;
import com.dalnolor.cri.network.RaidBossHolder;
import com.necro.raid.dens.common.blocks.entity.RaidCrystalBlockEntity;
import com.necro.raid.dens.common.client.ClientRaidRegistry;
import com.necro.raid.dens.common.data.raid.RaidBoss;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;

import xaero.common.minimap.waypoints.Waypoint;
import xaero.common.minimap.waypoints.WaypointSet;
import xaero.common.minimap.waypoints.WaypointWorld;
import xaero.map.mods.SupportMods;

public final class XaeroMarkerManager {
    public static final XaeroMarkerManager INSTANCE = new XaeroMarkerManager();
    public static final String ORIGIN = CobblemonRaidDenIcons.MOD_ID;

    private static boolean initializing;
    private final Map<BlockPos, Marker> markers = new HashMap<>();

    private XaeroMarkerManager() {
    }

    public RaidBossHolder getHolder(BlockPos pos) {
        Marker marker = markers.get(pos);
        return marker == null ? null : marker.holder();
    }

    public static boolean isInitializing() {
        return initializing;
    }

    /** Ready once the linked minimap has a waypoint world. */
    public static boolean isReady() {
        return currentSet() != null;
    }

    public static boolean isRegistered(BlockPos pos) {
        Marker marker = INSTANCE.markers.get(pos);
        return marker != null && marker.set() == currentSet() && marker.set().getList().contains(marker.waypoint());
    }

    public boolean registerMarker(RaidCrystalBlockEntity raidCrystal, RaidBossHolder holder) {
        WaypointSet set = currentSet();
        if (set == null) return false;
        BlockPos pos = raidCrystal.getBlockPos();
        unregisterMarker(pos);
        RaidBoss boss = ClientRaidRegistry.getRaidBoss(holder.bossId());
        String name = boss == null ? holder.bossId().toString() : boss.getDisplaySpecies().getTranslatedName().getString();
        Waypoint waypoint = new Waypoint(pos.getX(), pos.getY(), pos.getZ(), name, "R", holder.raidType().getColor());
        waypoint.setThirdPartyOrigin(ORIGIN);
        initializing = true;
        try {
            set.getList().add(waypoint);
        } finally {
            initializing = false;
        }
        markers.put(pos.immutable(), new Marker(holder, waypoint, set));
        return true;
    }

    public void unregisterMarker(BlockPos pos) {
        Marker marker = markers.remove(pos);
        if (marker == null) return;
        initializing = true;
        try {
            marker.set().getList().remove(marker.waypoint());
        } finally {
            initializing = false;
        }
    }

    private static WaypointSet currentSet() {
        if (SupportMods.xaeroMinimap == null) return null;
        WaypointWorld world = ((SupportXaeroMinimapAccessor) SupportMods.xaeroMinimap).waypointWorld();
        return world == null ? null : world.getCurrentWaypointSet();
    }

    private record Marker(RaidBossHolder holder, Waypoint waypoint, WaypointSet set) {
    }
}
