/*
 * Registers the mod's four custom packets with NeoForge when the payload registration event fires.
 * Three server-to-client packets are routed to the client handlers, and one client-to-server
 * refresh request is routed to the server sync logic. Every handler defers its work through
 * enqueueWork, so it runs on the main game thread rather than the network thread.
 */
package com.dalnolor.cri.neoforge;

import com.dalnolor.cri.network.RaidBlockDespawnS2CPayload;
import com.dalnolor.cri.network.RaidBlockRefreshC2SPayload;
import com.dalnolor.cri.network.RaidBlockSpawnS2CPayload;
import com.dalnolor.cri.network.RaidIconAccessS2CPayload;
import com.dalnolor.cri.network.RaidSyncServer;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class NeoPayloads {
    private NeoPayloads() {
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        // Packets are registered under the "cri" namespace at version "1.0.0", and optional() lets
        // a connection go ahead when the other side lacks these channels.
        PayloadRegistrar registrar = event.registrar("cri")
                .versioned("1.0.0")
                .optional();

        registrar.playToClient(
                RaidBlockSpawnS2CPayload.ID,
                RaidBlockSpawnS2CPayload.CODEC,
                (payload, context) -> context.enqueueWork(() -> NeoClientPayloads.spawn(context.player().level(), payload))
        );
        registrar.playToClient(
                RaidBlockDespawnS2CPayload.ID,
                RaidBlockDespawnS2CPayload.CODEC,
                (payload, context) -> context.enqueueWork(() -> NeoClientPayloads.despawn(context.player().level(), payload))
        );
        registrar.playToClient(
                RaidIconAccessS2CPayload.ID,
                RaidIconAccessS2CPayload.CODEC,
                (payload, context) -> context.enqueueWork(() -> NeoClientPayloads.access(payload))
        );
        // The reply callback sends the spawn or despawn payload built by the server straight back
        // to the requesting player only. The cast holds because this handler is registered only
        // for the server-bound direction.
        registrar.playToServer(
                RaidBlockRefreshC2SPayload.ID,
                RaidBlockRefreshC2SPayload.CODEC,
                (payload, context) -> context.enqueueWork(() -> {
                    ServerPlayer player = (ServerPlayer) context.player();
                    RaidSyncServer.refresh(
                            player,
                            payload.pos(),
                            reply -> PacketDistributor.sendToPlayer(player, reply)
                    );
                })
        );
    }
}
