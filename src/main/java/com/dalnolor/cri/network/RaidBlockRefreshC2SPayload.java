/*
 * A client-to-server packet that asks the server to re-send the raid state of one block position.
 * It is identified as cri:raid_block_refresh and carries nothing but that position.
 */
package com.dalnolor.cri.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record RaidBlockRefreshC2SPayload(BlockPos pos) implements CustomPacketPayload {
    public static final ResourceLocation PAYLOAD_ID = ResourceLocation.fromNamespaceAndPath(
            "cri",
            "raid_block_refresh"
    );

    public static final Type<RaidBlockRefreshC2SPayload> ID = new Type<>(PAYLOAD_ID);

    /**
     * Encodes the position with the vanilla block position codec and rebuilds the record through
     * its constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RaidBlockRefreshC2SPayload> CODEC =
            StreamCodec.composite(BlockPos.STREAM_CODEC, RaidBlockRefreshC2SPayload::pos,
                    RaidBlockRefreshC2SPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
