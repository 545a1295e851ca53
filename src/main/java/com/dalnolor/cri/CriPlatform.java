/*
 * Client-side platform calls of the mod. requestRefresh asks the server to re-send the raid state
 * of one position, and returns false when there is no connection or the server lacks the channel.
 */
package com.dalnolor.cri;

import com.dalnolor.cri.network.RaidBlockRefreshC2SPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.BlockPos;
import net.neoforged.neoforge.network.PacketDistributor;

public final class CriPlatform {
    private CriPlatform() {
    }

    public static boolean requestRefresh(BlockPos pos) {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        if (connection == null || !connection.hasChannel(RaidBlockRefreshC2SPayload.ID)) return false;
        PacketDistributor.sendToServer(new RaidBlockRefreshC2SPayload(pos));
        return true;
    }
}
