/*
 * Reports client level changes to RaidMarkerLifecycle: switching to a new ClientLevel passes that
 * level on, and clearing the client level passes null, so the lifecycle hears of each switch.
 */
package com.dalnolor.cri.mixin;

import com.dalnolor.cri.client.RaidMarkerLifecycle;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ReceivingLevelScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
public class MinecraftMixin {

    /**
     * HEAD injection means the lifecycle is called before Minecraft's own method body runs.
     */
    @Inject(method = "setLevel", at = @At("HEAD"))
    private void cri$onSetLevel(ClientLevel level, ReceivingLevelScreen.Reason reason, CallbackInfo ci) {
        RaidMarkerLifecycle.changeLevel(level);
    }

    @Inject(method = "clearClientLevel", at = @At("HEAD"))
    private void cri$onClearClientLevel(Screen nextScreen, CallbackInfo ci) {
        RaidMarkerLifecycle.changeLevel(null);
    }
}
