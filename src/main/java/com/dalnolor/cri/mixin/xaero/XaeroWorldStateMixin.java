/*
 * Signals the raid-marker lifecycle when the minimap's automatic world path is set to a value
 * different from the last one. cri$lastWorld starts null, so the first non-null path signals.
 */
package com.dalnolor.cri.mixin.xaero;

import com.dalnolor.cri.client.RaidMarkerLifecycle;

import java.util.Objects;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xaero.hud.minimap.world.state.MinimapWorldState;
import xaero.hud.path.XaeroPath;

@Mixin(value = MinimapWorldState.class, remap = false)
public class XaeroWorldStateMixin {

    @Unique private XaeroPath cri$lastWorld;

    @Inject(method = "setAutoWorldPath", at = @At("TAIL"))
    private void cri$onWorldChanged(XaeroPath path, CallbackInfo ci) {
        // Objects.equals compares by value and handles null, so setting the same path again, or
        // null twice, does nothing.
        if (Objects.equals(cri$lastWorld, path)) {
            return;
        }
        cri$lastWorld = path;
        RaidMarkerLifecycle.markerApiReady();
    }
}
