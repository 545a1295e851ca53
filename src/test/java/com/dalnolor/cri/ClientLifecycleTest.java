/*
 * Tests the client end to end in one shared game with Xaero's world map and Diorama loaded. Each
 * case shows the two crystals and then drives access packets, spawn and despawn packets, chunk
 * unloads, block changes, raid registry edits or level changes. It then checks the waypoint names
 * that each provider holds.
 */
package com.dalnolor.cri;

import static com.dalnolor.cri.TestGames.*;
import static org.junit.jupiter.api.Assertions.*;

import com.dalnolor.cri.network.*;
import com.necro.raid.dens.common.client.ClientRaidRegistry;
import com.necro.raid.dens.common.data.raid.RaidBoss;
import com.necro.raid.dens.common.data.raid.RaidType;

import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.screens.ReceivingLevelScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Game;

/** The client's packets, chunk and block updates, registry and level changes, dispatch. */
class ClientLifecycleTest {
    /**
     * Xaero names carry only the species, while Diorama names add the raid type and stars.
     */
    private static final List<String> BOTH = List.of("Charizard", "Pikachu");
    private static final List<String> BOTH_DIORAMA = List.of("Charizard (fire, ★★★★★)", "Pikachu (electric, ★★★)");
    private static Game game;

    @BeforeAll
    static void startGame() throws Exception {
        game = start("-", null, "xaeroworldmap", "diorama");
    }

    @AfterEach
    void logout() {
        // Some cases log out themselves or never log in, so logout runs only while a player is
        // present.
        if (game.player != null) game.logout();
    }

    @Test
    void markersGoToXaeroAndDioramaAndFollowTheAccessFlag() {
        showTwoCrystals(game);
        assertEquals(BOTH, xaeroWaypoints());
        assertEquals(BOTH_DIORAMA, dioramaWaypoints());
        // With access off, both providers are cleared after a tick, and turning it on restores
        // both with no new block or spawn data.
        PacketDistributor.sendToPlayer(game.player, new RaidIconAccessS2CPayload(false));
        game.tick();
        assertEquals(List.of(), xaeroWaypoints());
        assertEquals(List.of(), dioramaWaypoints());
        PacketDistributor.sendToPlayer(game.player, new RaidIconAccessS2CPayload(true));
        game.tick();
        assertEquals(BOTH, xaeroWaypoints());
        assertEquals(BOTH_DIORAMA, dioramaWaypoints());
    }

    @Test
    void spawnPacketOverridesTheBlockAndDespawnDropsIt() {
        showTwoCrystals(game);
        // NEAR is Pikachu's crystal, and the spawn packet wins over the block entity there, stars
        // included.
        PacketDistributor.sendToPlayer(game.player, new RaidBlockSpawnS2CPayload(NEAR, new RaidBossHolder(RAYQUAZA, RaidType.STELLAR, "★")));
        game.tick();
        assertEquals(List.of("Charizard", "Rayquaza"), xaeroWaypoints());
        assertEquals(List.of("Charizard (fire, ★★★★★)", "Rayquaza (stellar, ★)"), dioramaWaypoints());
        PacketDistributor.sendToPlayer(game.player, new RaidBlockDespawnS2CPayload(NEAR));
        game.tick();
        // The despawn removes the marker and does not fall back to the block entity's boss.
        assertEquals(List.of("Charizard"), xaeroWaypoints());
        // A spawn packet without access is not trusted, and a despawn elsewhere changes nothing.
        PacketDistributor.sendToPlayer(game.player, new RaidIconAccessS2CPayload(false));
        PacketDistributor.sendToPlayer(game.player, new RaidBlockSpawnS2CPayload(NEAR, new RaidBossHolder(RAYQUAZA, RaidType.STELLAR, "★")));
        PacketDistributor.sendToPlayer(game.player, new RaidIconAccessS2CPayload(true));
        PacketDistributor.sendToPlayer(game.player, new RaidBlockDespawnS2CPayload(new BlockPos(11, 64, 10)));
        game.tick();
        // Regaining access rebuilds from the loaded crystals, so Pikachu is back even though the
        // earlier despawn had dropped it.
        assertEquals(BOTH, xaeroWaypoints());
    }

    @Test
    void chunkUnloadDropsItsMarkersAndReloadBringsThemBack() {
        showTwoCrystals(game);
        // Chunk 2,-2 holds Charizard's crystal, and reloading it restores the marker without a
        // tick.
        game.unloadChunk(2, -2);
        assertEquals(List.of("Pikachu"), xaeroWaypoints());
        assertEquals(List.of("Pikachu (electric, ★★★)"), dioramaWaypoints());
        game.loadChunk(2, -2);
        assertEquals(BOTH, xaeroWaypoints());
    }

    @Test
    void blockEntityWithAnotherBossReplacesThePacketsBoss() {
        showTwoCrystals(game);
        // The new block entity at NEAR replaces the marker at once, and its seven stars come from
        // the Rayquaza crystal.
        game.placeCrystal(NEAR, RAYQUAZA);
        assertEquals(List.of("Charizard", "Rayquaza"), xaeroWaypoints());
        assertEquals(List.of("Charizard (fire, ★★★★★)", "Rayquaza (stellar, ★★★★★★★)"), dioramaWaypoints());
    }

    @Test
    void registryChangesRemoveAndRestoreMarkers() {
        showTwoCrystals(game);
        RaidBoss pikachu = ClientRaidRegistry.getRaidBoss(PIKACHU);
        RaidBoss charizard = ClientRaidRegistry.getRaidBoss(CHARIZARD);
        RaidBoss rayquaza = ClientRaidRegistry.getRaidBoss(RAYQUAZA);
        // Removing one boss from the client registry drops only its marker, and registering it
        // again restores the marker on the next tick.
        ClientRaidRegistry.remove(PIKACHU);
        game.tick();
        assertEquals(List.of("Charizard"), xaeroWaypoints());
        assertEquals(List.of("Charizard (fire, ★★★★★)"), dioramaWaypoints());
        ClientRaidRegistry.register(pikachu);
        game.tick();
        assertEquals(BOTH, xaeroWaypoints());
        // Clearing the registry drops every marker, and registering Rayquaza as well adds nothing
        // because no shown crystal uses it.
        ClientRaidRegistry.clear();
        game.tick();
        assertEquals(List.of(), xaeroWaypoints());
        assertEquals(List.of(), dioramaWaypoints());
        for (RaidBoss boss : List.of(pikachu, charizard, rayquaza)) ClientRaidRegistry.register(boss);
        game.tick();
        assertEquals(BOTH, xaeroWaypoints());
        assertEquals(BOTH_DIORAMA, dioramaWaypoints());
    }

    @Test
    void levelChangeAndLeavingDropEveryMarker() {
        showTwoCrystals(game);
        // A new client level drops every marker, a fresh login shows them again, and clearing the
        // level drops them once more.
        game.client.setLevel(new ClientLevel(Level.OVERWORLD), ReceivingLevelScreen.Reason.NETHER_PORTAL);
        game.tick();
        assertEquals(List.of(), xaeroWaypoints());
        game.logout();
        showTwoCrystals(game);
        assertEquals(BOTH, xaeroWaypoints());
        game.client.clearClientLevel(null);
        game.tick();
        assertEquals(List.of(), xaeroWaypoints());
        assertEquals(List.of(), dioramaWaypoints());
    }

    @Test
    void refreshRequestNeedsAConnectionWithTheChannel() {
        // There is no connection before login, and the rejoin uses a listener with no channels, so
        // the refresh channel is missing.
        assertFalse(CriPlatform.requestRefresh(NEAR));
        game.login();
        assertTrue(CriPlatform.requestRefresh(NEAR));
        game.client.join(new ClientPacketListener(game.client.player, game.player, Set.of()), game.client.level);
        assertFalse(CriPlatform.requestRefresh(NEAR));
    }
}
