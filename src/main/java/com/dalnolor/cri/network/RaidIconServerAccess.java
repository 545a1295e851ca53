/*
 * Tells each connected player's client whether raid icons are allowed, sending the flag through a
 * pluggable sender. It caches, per player UUID, the last value that was delivered, so unforced
 * syncs are skipped when nothing changed. Inventory changes trigger unforced syncs, and the cache
 * is cleared on server start and per player on disconnect.
 */
package com.dalnolor.cri.network;

import com.dalnolor.cri.config.RaidServerConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.BiPredicate;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;

public final class RaidIconServerAccess {
	private static final Map<UUID, Boolean> lastSent = new HashMap<>();
	/**
	 * The default sender reports failure, and a value is cached only after a send succeeds, so an
	 * unforced sync retries until a working sender is installed.
	 */
	private static BiPredicate<ServerPlayer, RaidIconAccessS2CPayload> sender = (player, payload) -> false;

	private RaidIconServerAccess() {
	}

	public static void installSender(BiPredicate<ServerPlayer, RaidIconAccessS2CPayload> accessSender) {
		sender = accessSender;
	}

	public static void serverStarting() {
		lastSent.clear();
		RaidServerConfig.load();
	}

	public static void sync(ServerPlayer player, boolean force) {
		if (player.connection == null) return;
		var allowed = RaidServerConfig.allowed(player);
		if (!force && Objects.equals(lastSent.get(player.getUUID()), allowed)) return;
		if (sender.test(player, new RaidIconAccessS2CPayload(allowed))) {
			lastSent.put(player.getUUID(), allowed);
		}
	}

	public static void inventoryChanged(Inventory inventory) {
		if (inventory.player instanceof ServerPlayer player) {
			sync(player, false);
		}
	}

	public static void disconnect(ServerPlayer player) {
		lastSent.remove(player.getUUID());
	}
}
