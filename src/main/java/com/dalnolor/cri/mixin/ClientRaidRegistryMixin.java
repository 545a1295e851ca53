/*
 * Mirrors changes to the client raid registry into RaidMarkerLifecycle: after each register,
 * remove or clear call on ClientRaidRegistry returns, the matching lifecycle hook runs with the
 * boss id, the removed id, or nothing.
 */
package com.dalnolor.cri.mixin;

import com.dalnolor.cri.client.RaidMarkerLifecycle;
import com.necro.raid.dens.common.client.ClientRaidRegistry;
import com.necro.raid.dens.common.data.raid.RaidBoss;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * remap = false makes Mixin look up register, remove and clear by these exact names rather than
 * through Minecraft's name mappings.
 */
@Mixin(value = ClientRaidRegistry.class, remap = false)
public class ClientRaidRegistryMixin {

    @Inject(method = "register", at = @At("TAIL"))
    private static void cri$onRegister(RaidBoss boss, CallbackInfo ci) {
        RaidMarkerLifecycle.bossRegistered(boss.getId());
    }

    @Inject(method = "remove", at = @At("TAIL"))
    private static void cri$onRemove(ResourceLocation id, CallbackInfo ci) {
        RaidMarkerLifecycle.bossRemoved(id);
    }

    @Inject(method = "clear", at = @At("TAIL"))
    private static void cri$onClear(CallbackInfo ci) {
        RaidMarkerLifecycle.registryCleared();
    }
}
