// Stand-in for NeoForge's PacketDistributor over the in-memory connection.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    /**
     * Encodes, decodes and runs the client handler at once on the calling thread, with no network.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        ClientPacketListener client = player.connection.client;
        PayloadRegistrar.deliver(payload, client.player, Minecraft.getInstance()::execute);
        for (CustomPacketPayload other : payloads) PayloadRegistrar.deliver(other, client.player, Minecraft.getInstance()::execute);
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        ServerPlayer player = Minecraft.getInstance().getConnection().serverPlayer;
        PayloadRegistrar.deliver(payload, player, player.server::execute);
        for (CustomPacketPayload other : payloads) PayloadRegistrar.deliver(other, player, player.server::execute);
    }
}
