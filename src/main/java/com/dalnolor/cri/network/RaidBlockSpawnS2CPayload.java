/*
 * A record carrying a block position and the raid boss to show there. Its CODEC writes the
 * position with BlockPos.STREAM_CODEC and then the holder with RaidBossHolder.STREAM_CODEC, and
 * decoding rebuilds the record through its constructor. The client tests show that such a packet
 * replaces the marker at that position.
 */
package com.dalnolor.cri.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Payload sent to a player when a Raid Block holds a boss.
 */
public record RaidBlockSpawnS2CPayload(BlockPos pos, RaidBossHolder holder) implements CustomPacketPayload {

    /**
     * The namespace is the same "cri" as CobblemonRaidDenIcons.MOD_ID.
     */
    public static final ResourceLocation PAYLOAD_ID = ResourceLocation.fromNamespaceAndPath("cri", "raid_block_spawn");

    public static final CustomPacketPayload.Type<RaidBlockSpawnS2CPayload> ID = new Type<>(PAYLOAD_ID);

    /**
     * The order of the pairs given to composite is the wire order, so the position is always read
     * before the holder.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RaidBlockSpawnS2CPayload> CODEC =
            StreamCodec.composite(
                    BlockPos.STREAM_CODEC, RaidBlockSpawnS2CPayload::pos,
                    RaidBossHolder.STREAM_CODEC, RaidBlockSpawnS2CPayload::holder,
                    RaidBlockSpawnS2CPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }

}
