/*
 * What a marker shows of a raid boss: its id, its raid type and the stars of its tier. Written on
 * the wire as the id, the type and the stars, in that order.
 */
package com.dalnolor.cri.network;

import com.necro.raid.dens.common.data.raid.RaidType;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

public record RaidBossHolder(ResourceLocation bossId, RaidType raidType, String stars) {
    public static final StreamCodec<RegistryFriendlyByteBuf, RaidBossHolder> STREAM_CODEC = StreamCodec.of(
            (buffer, holder) -> {
                buffer.writeResourceLocation(holder.bossId());
                buffer.writeEnum(holder.raidType());
                buffer.writeUtf(holder.stars());
            },
            buffer -> new RaidBossHolder(buffer.readResourceLocation(), buffer.readEnum(RaidType.class), buffer.readUtf()));
}
