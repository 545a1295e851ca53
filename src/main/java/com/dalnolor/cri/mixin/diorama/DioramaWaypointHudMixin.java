/*
 * Filters the waypoint list that the waypoint HUD reads from the store during render, so the
 * marker manager decides which waypoints are drawn in the world.
 */
package com.dalnolor.cri.mixin.diorama;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.dalnolor.cri.plugins.diorama.DioramaMarkerManager;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "dev/diorama/waypoint/WaypointHud", remap = false)
public abstract class DioramaWaypointHudMixin {

    /**
     * Replaces the result of the store's in(String) lookup inside render, so the HUD iterates over
     * the manager's returned list instead of the store's own list.
     */
    @ModifyExpressionValue(method = "render", at = @At(value = "INVOKE", target = "Ldev/diorama/waypoint/WaypointStore;in(Ljava/lang/String;)Ljava/util/List;"), remap = false)
    private List<?> cri$hideDistantWorldPins(List<?> waypoints) {
        return DioramaMarkerManager.visibleWorldWaypoints(waypoints);
    }
}
