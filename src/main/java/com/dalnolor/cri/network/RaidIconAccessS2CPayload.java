/*
 * A server-to-client packet with a single flag telling the client whether raid icons are permitted
 * for it; its id comes from the mod's id helper.
 */
package com.dalnolor.cri.network;

import com.dalnolor.cri.CobblemonRaidDenIcons;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record RaidIconAccessS2CPayload(boolean allowed) implements CustomPacketPayload {
	public static final ResourceLocation PAYLOAD_ID = CobblemonRaidDenIcons.id("raid_icon_access");

	public static final Type<RaidIconAccessS2CPayload> ID = new Type<>(PAYLOAD_ID);
	/**
	 * On the wire the packet is one boolean, written and read in the same order.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, RaidIconAccessS2CPayload> CODEC = StreamCodec.of(
			(buffer, value) -> buffer.writeBoolean(value.allowed()),
			buffer -> new RaidIconAccessS2CPayload(buffer.readBoolean()));

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return ID;
	}
}
