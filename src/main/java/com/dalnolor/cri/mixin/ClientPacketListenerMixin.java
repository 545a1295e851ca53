/*
 * Hooks the client's handling of block-entity data packets so that raid-marker code hears about
 * each update that lands on a raid crystal block entity.
 */
package com.dalnolor.cri.mixin;

import com.dalnolor.cri.client.RaidMarkerLifecycle;
import com.necro.raid.dens.common.blocks.entity.RaidCrystalBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientPacketListener.class)
public class ClientPacketListenerMixin {

    /**
     * Injected at TAIL, so the packet's data has already been applied to the block entity when the
     * marker code looks at it.
     */
    @Inject(method = "handleBlockEntityData", at = @At("TAIL"))
    private void cri$onBlockEntityData(ClientboundBlockEntityDataPacket packet, CallbackInfo ci) {
        ClientLevel level = Minecraft.getInstance().level;
        // The level is null before a world is joined, and the instanceof check skips updates for
        // every other block entity type.
        if (level != null && level.getBlockEntity(packet.getPos()) instanceof RaidCrystalBlockEntity) {
            RaidMarkerLifecycle.blockEntityUpdated(level, packet.getPos());
        }
    }
}
