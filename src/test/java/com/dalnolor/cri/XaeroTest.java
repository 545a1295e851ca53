/*
 * Checks the Xaero integration in a game started with only the world map mod and no client config.
 * Each loaded crystal becomes a waypoint in the current minimap set, tagged with the mod's origin,
 * and loses it when its chunk unloads. The render hooks of the minimap and the world map draw a
 * type icon only for raid waypoints whose type has a column in the sheet, and raid waypoints
 * follow world and set changes. One game is shared by all tests and logged out after each, so
 * every test places its own crystals.
 */
package com.dalnolor.cri;

import static com.dalnolor.cri.TestGames.*;
import static org.junit.jupiter.api.Assertions.*;

import com.dalnolor.cri.network.RaidBlockSpawnS2CPayload;
import com.dalnolor.cri.network.RaidBossHolder;
import com.dalnolor.cri.plugins.xaero.XaeroMarkerManager;
import com.necro.raid.dens.common.data.raid.RaidType;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Game;
import xaero.common.minimap.waypoints.Waypoint;
import xaero.hud.minimap.waypoint.render.WaypointMapRenderer;
import xaero.hud.path.XaeroPath;
import xaero.map.mods.gui.WaypointRenderer;

/** Xaero waypoints, raid icon render hooks, world and set changes. */
class XaeroTest {
    private static Game game;

    @BeforeAll
    static void startGame() throws Exception {
        game = start("-", null, "xaeroworldmap");
    }

    @AfterEach
    void logout() {
        game.logout();
    }

    /**
     * The set the mod writes into: the current set of the auto-detected world.
     */
    private static List<Waypoint> currentSet() {
        return game.xaero.getAutoWorld().getCurrentWaypointSet().getList();
    }

    private static Waypoint named(String name) {
        return currentSet().stream().filter(waypoint -> waypoint.getName().equals(name)).findFirst().orElseThrow();
    }

    /** What the minimap and the world map hooks draw for a waypoint. */
    private static List<String> render(Waypoint waypoint) {
        GuiGraphics graphics = new GuiGraphics();
        WaypointMapRenderer.render(waypoint, graphics);
        // Both hooks draw the same waypoint, so a raid waypoint yields two entries, the minimap's
        // first.
        WaypointRenderer.render(new xaero.map.mods.gui.Waypoint(waypoint), graphics);
        return graphics.drawn;
    }

    @Test
    void eachCrystalGetsAWaypointWithTheModsOrigin() {
        showTwoCrystals(game);
        // Both crystals get a waypoint, and both carry the mod's origin.
        assertEquals(List.of(XaeroMarkerManager.ORIGIN, XaeroMarkerManager.ORIGIN),
                currentSet().stream().map(Waypoint::getThirdPartyOrigin).toList());
        assertTrue(XaeroMarkerManager.isRegistered(NEAR));
        assertEquals(new RaidBossHolder(PIKACHU, RaidType.ELECTRIC, "★★★"), XaeroMarkerManager.INSTANCE.getHolder(NEAR));
        // Unloading chunk (0, 0) drops NEAR's registration and the Pikachu waypoint, while
        // Charizard in chunk (2, -2) stays.
        game.unloadChunk(0, 0);
        assertFalse(XaeroMarkerManager.isRegistered(NEAR));
        assertEquals(List.of("Charizard"), currentSet().stream().map(Waypoint::getName).toList());
    }

    @Test
    void renderHooksDrawTheTypeIconForRaidWaypointsOnly() {
        showTwoCrystals(game);
        // Icon columns are 36 wide in type order, so electric at index 4 starts at x 144, and 18
        // types give a 648-wide sheet.
        String pikachu = "blit cobblemon:textures/gui/types.png at -18,-18 size 36 from 144,0 36x36 of 648x36";
        assertEquals(List.of(pikachu, pikachu), render(named("Pikachu")));
        // A tera raid without Mega Showdown gets its type icon.
        assertEquals("blit cobblemon:textures/gui/types.png at -18,-18 size 36 from 36,0 36x36 of 648x36", render(named("Charizard")).get(0));
        // The player's own waypoint on the same spot, and a stellar raid without Mega Showdown, are drawn plain.
        assertEquals(List.of("text H at 0,0", "text Home at 0,0"), render(new Waypoint(10, 64, 10, "Home", "H", 0)));
        // Stellar has no entry in the type list, so this raid gets no icon; the tick lets the
        // client handle the payload first.
        PacketDistributor.sendToPlayer(game.player, new RaidBlockSpawnS2CPayload(NEAR, new RaidBossHolder(RAYQUAZA, RaidType.STELLAR, "★")));
        game.tick();
        assertEquals(List.of("text R at 0,0", "text Rayquaza at 0,0"), render(named("Rayquaza")));
    }

    @Test
    void worldAndSetChangesMoveTheWaypoints() {
        showTwoCrystals(game);
        // Without a world path the manager is not ready after a tick.
        game.xaero.setAutoWorldPath(null);
        game.tick();
        assertFalse(XaeroMarkerManager.isReady());
        // A new path and a tick bring both raid waypoints back under the nether world.
        game.xaero.setAutoWorldPath(new XaeroPath("nether"));
        game.tick();
        assertEquals(List.of("Charizard", "Pikachu"), xaeroWaypoints());
        // Switching the current set moves both raid waypoints into it.
        game.xaero.getAutoWorld().setCurrent("other");
        game.tick();
        assertEquals(List.of("Charizard", "Pikachu"), xaeroWaypoints());
        // The set left behind keeps no raid waypoints.
        game.xaero.getAutoWorld().setCurrent("gui.xaero_default");
        // The default set, which held them before, is left with no raid waypoints.
        assertEquals(List.of(), currentSet());
    }
}
