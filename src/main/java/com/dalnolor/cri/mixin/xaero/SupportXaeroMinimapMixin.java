/*
 * Detects when the map's linked minimap switches waypoint world or waypoint set, and signals the
 * raid-marker lifecycle when it does. After each checkWaypoints, the shadowed fields are compared
 * by identity with copies kept in two unique fields, and only a changed reference in either field
 * leads to a signal.
 */
package com.dalnolor.cri.mixin.xaero;

import com.dalnolor.cri.client.RaidMarkerLifecycle;
import com.dalnolor.cri.plugins.xaero.XaeroMarkerManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xaero.common.minimap.waypoints.WaypointSet;
import xaero.common.minimap.waypoints.WaypointWorld;
import xaero.map.mods.SupportXaeroMinimap;

@Mixin(value = SupportXaeroMinimap.class, remap = false)
public class SupportXaeroMinimapMixin {

    @Shadow private WaypointWorld waypointWorld;
    @Shadow private WaypointSet waypointSet;

    @Unique private WaypointWorld cri$previousWorld;
    @Unique private WaypointSet cri$previousSet;

    @Inject(method = "checkWaypoints", at = @At("TAIL"))
    private void cri$onWaypointsChanged(CallbackInfo ci) {
        // Both references are unchanged since the last check, so this call returns without doing
        // anything.
        if (cri$previousWorld == this.waypointWorld && cri$previousSet == this.waypointSet) {
            return;
        }

        cri$previousWorld = this.waypointWorld;
        cri$previousSet = this.waypointSet;

        // The new pair is recorded before this test, so a change seen while the marker manager is
        // initializing is consumed without a signal.
        if (!XaeroMarkerManager.isInitializing()) {
            RaidMarkerLifecycle.markerApiReady();
        }
    }
}
