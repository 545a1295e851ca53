/*
 * Hides the map screen's own tooltip for raid pins while the screen renders, so a raid marker does
 * not show a duplicate tooltip. @Pseudo lets the mixin load even when the target class is absent.
 */
package com.dalnolor.cri.mixin.diorama;

import com.dalnolor.cri.plugins.diorama.DioramaMarkerManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

@Pseudo
@Mixin(targets = "dev/diorama/MapScreen", remap = false)
public abstract class DioramaMapScreenMixin {

    @ModifyArgs(method = {"render", "method_25394"}, at = @At(value = "INVOKE", target = "Ldev/diorama/waypoint/WaypointOverlay;draw"), remap = false)
    private void cri$hideDuplicateRaidTooltip(Args args) {
        // Argument 4 of the draw call is handed to the raid-pin check, and argument 3 is set to
        // false only for raid pins, so every other pin keeps its arguments.
        if (DioramaMarkerManager.isRaidPin(args.get(4))) {
            args.set(3, false);
        }
    }
}
