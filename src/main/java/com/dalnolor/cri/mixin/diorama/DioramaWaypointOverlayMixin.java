/*
 * After the overlay lays out its waypoints, passes the returned layout list to the marker manager,
 * which removes minimap pins from it in place.
 */
package com.dalnolor.cri.mixin.diorama;

import com.dalnolor.cri.plugins.diorama.DioramaMarkerManager;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "dev/diorama/waypoint/WaypointOverlay", remap = false)
public abstract class DioramaWaypointOverlayMixin {

    /**
     * The view parameter is coerced to Object because its real type is not on this mod's
     * classpath, and the handler is static because layout is static.
     */
    @Inject(method = "layout", at = @At("RETURN"), remap = false)
    private static void cri$hideDistantMinimapPins(@Coerce Object view,
                                                   List<?> waypoints,
                                                   boolean fullscreen,
                                                   CallbackInfoReturnable<List<?>> cir) {
        // Fullscreen layouts are left untouched, so only the minimap layout is filtered. The
        // returned list is changed in place, so it must be mutable.
        if (!fullscreen) {
            DioramaMarkerManager.filterMinimapPins(cir.getReturnValue());
        }
    }
}
