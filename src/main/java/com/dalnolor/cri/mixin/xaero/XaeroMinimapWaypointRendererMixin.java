/*
 * Render hook for minimap waypoints: a waypoint that XaeroMarkerApi tracks is drawn as its raid
 * icon in place of the plain waypoint; any other waypoint, or a raid icon that draws nothing, is
 * left to the plain renderer.
 */
package com.dalnolor.cri.mixin.xaero;

import com.dalnolor.cri.plugins.xaero.XaeroMarkerApi;

import net.minecraft.client.gui.GuiGraphics;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xaero.common.minimap.waypoints.Waypoint;
import xaero.hud.minimap.waypoint.render.WaypointMapRenderer;

@Mixin(value = WaypointMapRenderer.class, remap = false)
public class XaeroMinimapWaypointRendererMixin {

    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private static void cri$renderRaidIcon(Waypoint waypoint, GuiGraphics guiGraphics, CallbackInfo ci) {
        if (XaeroMarkerApi.isTracked(waypoint) && XaeroMarkerApi.renderRaidIcon(XaeroMarkerApi.getHolder(waypoint), guiGraphics)) {
            ci.cancel();
        }
    }
}
