/*
 * Passes server and player events from the NeoForge bus for mod id "cri" to the access tracker.
 * Server start resets the tracker and reloads config, login and respawn push the current access
 * flag, and logout drops the player's cached flag.
 */
package com.dalnolor.cri.neoforge;

import com.dalnolor.cri.network.RaidIconServerAccess;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

@EventBusSubscriber(modid = "cri")
public final class RaidIconServerEvents {
    private RaidIconServerEvents() {
    }

    @SubscribeEvent
    public static void onStarting(ServerStartingEvent event) {
        RaidIconServerAccess.serverStarting();
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // The sync is forced, so a fresh client always receives the flag even if the cached
            // value has not changed.
            RaidIconServerAccess.sync(player, true);
        }
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            RaidIconServerAccess.sync(player, true);
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            RaidIconServerAccess.disconnect(player);
        }
    }
}
