// Stand-in for Minecraft's server-side connection of one player, joined in memory to the client's.
package net.minecraft.server.network;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    public final ClientPacketListener client;

    public ServerGamePacketListenerImpl(ServerPlayer player, ClientPacketListener client) {
        this.player = player;
        this.client = client;
    }
}
