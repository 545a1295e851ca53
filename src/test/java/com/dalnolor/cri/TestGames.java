/*
 * Builds the shared game for the tests. start writes a temporary server config, and a client
 * config if one is given, then starts the game with the named mods and registers three raid bosses
 * with different types, tiers and features. showTwoCrystals logs in, places two crystals in
 * different chunks and loads both chunks. The two waypoint helpers return the sorted names that
 * each map integration currently holds.
 */
package com.dalnolor.cri;

import com.cobblemon.mod.common.pokemon.Species;
import com.necro.raid.dens.common.data.raid.RaidBoss;
import com.necro.raid.dens.common.data.raid.RaidTier;
import com.necro.raid.dens.common.data.raid.RaidType;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import dev.diorama.waypoint.Waypoint;
import dev.diorama.waypoint.WaypointStore;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import standin.Game;
import xaero.map.mods.SupportMods;

/** Starts the stand-in game with the mod, three raid bosses and the given server config. */
final class TestGames {
    /**
     * Boss ids used both for registration and for placing crystals, so a crystal's id must match
     * one of these to resolve to a boss.
     */
    static final ResourceLocation PIKACHU = ResourceLocation.parse("raid:pikachu");
    static final ResourceLocation CHARIZARD = ResourceLocation.parse("raid:charizard");
    static final ResourceLocation RAYQUAZA = ResourceLocation.parse("raid:rayquaza");
    /** In chunk (0, 0). */
    static final BlockPos NEAR = new BlockPos(10, 64, 10);
    /** In chunk (2, -2). */
    static final BlockPos FAR = new BlockPos(40, 64, -20);

    private TestGames() {
    }

    static Game start(String requiredItemId, String clientConfig, String... mods) throws Exception {
        Path config = Files.createTempDirectory("cri-config");
        // The server config holds only requiredItemId, spliced into the JSON as is, so the id must
        // contain no quote or backslash.
        Files.writeString(config.resolve("cri-server.json"), "{\"requiredItemId\": \"" + requiredItemId + "\"}");
        // With a null client config no cri-client.json is written at all.
        if (clientConfig != null) Files.writeString(config.resolve("cri-client.json"), clientConfig);
        // The config files are written first because the game takes the folder when it is built.
        Game game = new Game(config, mods);
        // Tiers three, five and seven give one star per tier step, so Pikachu shows as ★★★; only
        // Charizard has the Tera feature.
        game.registerBoss(new RaidBoss(PIKACHU, RaidType.ELECTRIC, RaidTier.TIER_THREE, "", new Species("Pikachu")));
        game.registerBoss(new RaidBoss(CHARIZARD, RaidType.FIRE, RaidTier.TIER_FIVE, "Tera", new Species("Charizard")));
        game.registerBoss(new RaidBoss(RAYQUAZA, RaidType.STELLAR, RaidTier.TIER_SEVEN, "", new Species("Rayquaza")));
        return game;
    }

    /** Logs in and shows a Pikachu crystal near the player and a Charizard crystal further off. */
    static void showTwoCrystals(Game game) {
        game.login();
        game.placeCrystal(NEAR, PIKACHU);
        game.placeCrystal(FAR, CHARIZARD);
        game.loadChunk(0, 0);
        game.loadChunk(2, -2);
    }

    /** Names of the waypoints in the world map's linked minimap set. */
    static List<String> xaeroWaypoints() {
        // Sorted so the result does not depend on the order the waypoints were added.
        return SupportMods.xaeroMinimap.getWaypoints().stream().map(xaero.map.mods.gui.Waypoint::getName).sorted().toList();
    }

    static List<String> dioramaWaypoints() {
        WaypointStore store = WaypointStore.get();
        // Before any map is chosen there is no current store, so an empty list comes back instead
        // of failing.
        return store == null ? List.of() : store.all().stream().map((Waypoint waypoint) -> waypoint.name).sorted().toList();
    }
}
