// Stand-in for Minecraft's client connection: the client player, its server peer and the channels
// the server registered.
package net.minecraft.client.multiplayer;

import java.util.Set;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientPacketListener {
    public final Player player;
    public final ServerPlayer serverPlayer;
    private final Set<?> channels;

    public ClientPacketListener(Player player, ServerPlayer serverPlayer, Set<?> channels) {
        this.player = player;
        this.serverPlayer = serverPlayer;
        this.channels = channels;
    }

    public boolean hasChannel(CustomPacketPayload.Type<?> type) {
        return channels.contains(type.id());
    }

    /**
     * Loads the tag at once on the calling thread, without the same-thread check Minecraft's
     * handler makes first.
     */
    public void handleBlockEntityData(ClientboundBlockEntityDataPacket packet) {
        BlockEntity blockEntity = Minecraft.getInstance().level.getBlockEntity(packet.getPos());
        if (blockEntity != null) blockEntity.load(packet.getTag());
    }
}
