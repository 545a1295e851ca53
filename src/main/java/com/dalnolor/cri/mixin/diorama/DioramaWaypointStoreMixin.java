/*
 * Watches the waypoint store's lifecycle and tells the raid-marker lifecycle when a store becomes
 * available or its map changes, and tells the marker manager when the store closes. cri$lastStore
 * remembers the last store returned by get, so repeated get calls for the same store signal only
 * once. onLeave clears that field, so the next get counts as a new store.
 */
package com.dalnolor.cri.mixin.diorama;

import com.dalnolor.cri.client.RaidMarkerLifecycle;
import com.dalnolor.cri.plugins.diorama.DioramaMarkerManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "dev/diorama/waypoint/WaypointStore", remap = false)
public abstract class DioramaWaypointStoreMixin {

    @Unique
    private static Object cri$lastStore;

    @Inject(method = "get", at = @At("RETURN"), remap = false)
    private static void cri$storeReady(CallbackInfoReturnable<Object> cir) {
        Object store = cir.getReturnValue();
        // The comparison is by identity, so a null result or the same store instance as last time
        // produces no signal.
        if (store == null || cri$lastStore == store) {
            return;
        }
        cri$lastStore = store;
        // No signal is sent while the marker manager reports it is updating. The store is still
        // recorded above, so that same instance will not signal on a later get.
        if (!DioramaMarkerManager.isUpdating()) {
            RaidMarkerLifecycle.markerApiReady();
        }
    }

    /**
     * A map change signals unconditionally, without the isUpdating check that get applies.
     */
    @Inject(method = "mapChanged", at = @At("TAIL"), remap = false)
    private static void cri$mapChanged(String dimension, CallbackInfo ci) {
        RaidMarkerLifecycle.markerApiReady();
    }

    @Inject(method = "onLeave", at = @At("TAIL"), remap = false)
    private static void cri$onLeave(CallbackInfo ci) {
        cri$lastStore = null;
        DioramaMarkerManager.storeClosed();
    }
}
