/*
 * Render hook for world map waypoints: a waypoint that XaeroMarkerApi tracks is drawn as its raid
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

import xaero.map.mods.gui.Waypoint;
import xaero.map.mods.gui.WaypointRenderer;

@Mixin(value = WaypointRenderer.class, remap = false)
public class XaeroWorldMapWaypointRendererMixin {

    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private static void cri$renderRaidIcon(Waypoint waypoint, GuiGraphics guiGraphics, CallbackInfo ci) {
        if (XaeroMarkerApi.isTracked(waypoint) && XaeroMarkerApi.renderRaidIcon(XaeroMarkerApi.getHolder(waypoint), guiGraphics)) {
            ci.cancel();
        }
    }
}
