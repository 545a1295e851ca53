/*
 * Answers a client's refresh request for one block position after checking the player's access,
 * distance and chunk loading. If a raid crystal there has a boss, it replies with a spawn payload
 * describing that boss. If there is no crystal, or the crystal has neither a boss nor a boss
 * location, it replies with a despawn payload.
 */
package com.dalnolor.cri.network;

import com.dalnolor.cri.config.RaidServerConfig;
import com.necro.raid.dens.common.blocks.entity.RaidCrystalBlockEntity;
import com.necro.raid.dens.common.data.raid.RaidBoss;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class RaidSyncServer {
    private RaidSyncServer() {
    }

    public static void refresh(ServerPlayer player, BlockPos pos, Consumer<CustomPacketPayload> reply) {
        if (!RaidServerConfig.allowed(player)) return;

        ServerLevel level = player.serverLevel();
        // View distance in chunks (at least 32) plus a margin of two chunks, converted to blocks
        int trackingDistance = (Math.max(32, player.server.getPlayerList().getViewDistance()) + 2) * 16;
        // For example, a view distance of 10 is raised to 32, giving (32 + 2) * 16 = 544 blocks;
        // the squared distance to the block centre is compared against 544 squared.
        if (player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) > (double) trackingDistance * trackingDistance) {
            return;
        }

        if (!level.hasChunkAt(pos)) {
            return;
        }

        if (level.getBlockEntity(pos) instanceof RaidCrystalBlockEntity raidCrystal) {
            RaidBoss raidBoss = raidCrystal.getRaidBoss();
            String stars;
            if (raidBoss != null) {
                try {
                    stars = raidBoss.getTier().getStars();
                } catch (MatchException e) {
                    stars = "";
                }
                reply.accept(new RaidBlockSpawnS2CPayload(
                        pos,
                        new RaidBossHolder(raidBoss.getId(), raidBoss.getType(), stars)
                ));
                return;
            }

            // A crystal with no boss but with a boss location gets no reply at all, so the client
            // keeps whatever marker it has.
            if (raidCrystal.getRaidBossLocation() != null) return;
        }

        reply.accept(new RaidBlockDespawnS2CPayload(pos));
    }
}
