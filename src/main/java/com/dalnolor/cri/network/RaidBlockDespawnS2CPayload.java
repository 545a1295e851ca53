/*
 * Wraps one block position as a custom network payload; the static identifier, type and codec
 * below fix how it is named and written on the wire.
 */
package com.dalnolor.cri.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Payload sent to a player when a Raid Block is despawned.
 */
public record RaidBlockDespawnS2CPayload(BlockPos pos) implements CustomPacketPayload {

    public static final ResourceLocation PAYLOAD_ID = ResourceLocation.fromNamespaceAndPath("cri", "raid_block_despawn");

    /**
     * type() returns this one shared instance, so the payload is matched by the
     * cri:raid_block_despawn identifier.
     */
    public static final CustomPacketPayload.Type<RaidBlockDespawnS2CPayload> ID = new Type<>(PAYLOAD_ID);

    /**
     * Encodes only the position through the standard block position codec; a new record component
     * would also need a matching codec entry.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RaidBlockDespawnS2CPayload> CODEC =
            StreamCodec.composite(
                    BlockPos.STREAM_CODEC, RaidBlockDespawnS2CPayload::pos,
                    RaidBlockDespawnS2CPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }

}
