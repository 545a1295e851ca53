/*
 * Checks the Diorama provider with only Diorama loaded: the fields of a raid waypoint, that the
 * HUD, the minimap overlay and the map tooltip leave raid markers out, and that markers follow map
 * changes and leaving. Each case puts the player's own Home waypoint beside the crystals, so every
 * filter can be seen to keep it.
 */
package com.dalnolor.cri;

import static com.dalnolor.cri.TestGames.*;
import static org.junit.jupiter.api.Assertions.*;

import com.dalnolor.cri.plugins.diorama.DioramaMarkerManager;

import java.util.List;

import dev.diorama.MapScreen;
import dev.diorama.MapView;
import dev.diorama.waypoint.Waypoint;
import dev.diorama.waypoint.WaypointHud;
import dev.diorama.waypoint.WaypointOverlay;
import dev.diorama.waypoint.WaypointStore;
import net.minecraft.client.gui.GuiGraphics;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Game;

/** Diorama markers, their filters and the store's lifecycle. */
class DioramaTest {
    private static final List<String> BOTH = List.of("Charizard (fire, ★★★★★)", "Pikachu (electric, ★★★)");
    /**
     * A player-made waypoint, used as the one entry that the raid filters must keep.
     */
    private static final Waypoint HOME = new Waypoint("Home", 100, 64, 100, "minecraft:overworld", 0xFFFFFFFF);
    private static Game game;

    @BeforeAll
    static void startGame() throws Exception {
        game = start("-", null, "diorama");
    }

    @AfterEach
    void logout() {
        game.logout();
    }

    /** Shows the two crystals beside the player's own waypoint. */
    private static WaypointStore show() {
        showTwoCrystals(game);
        WaypointStore store = WaypointStore.get();
        // Home is added only when absent, so repeated calls leave a single Home in the store.
        if (!store.all().contains(HOME)) store.add(HOME);
        return store;
    }

    @Test
    void eachCrystalGetsATemporaryRaidDenWaypoint() {
        WaypointStore store = show();
        Waypoint pikachu = store.all().stream().filter(waypoint -> waypoint.name.startsWith("Pikachu")).findFirst().orElseThrow();
        // Pikachu's waypoint sits on its crystal's block in the overworld as a temporary waypoint
        // with initials R and the raid_den icon.
        assertEquals(List.of("10,64,10", "minecraft:overworld", "fff7d02c", "TEMPORARY", "R", "cri:raid_den"),
                List.of(pikachu.x + "," + pikachu.y + "," + pikachu.z, pikachu.dimension, Integer.toHexString(pikachu.color),
                        pikachu.kind.name(), pikachu.initials, pikachu.icon));
        // Without Mega Showdown the tera Charizard gets the plain icon too.
        assertEquals(List.of("cri:raid_den", "cri:raid_den"), store.all().stream().filter(waypoint -> waypoint != HOME).map(waypoint -> waypoint.icon).toList());
        assertTrue(DioramaMarkerManager.isRegistered(NEAR));
        // Unloading chunk 0,0 removes Pikachu's marker and keeps Charizard's marker and Home.
        game.unloadChunk(0, 0);
        assertFalse(DioramaMarkerManager.isRegistered(NEAR));
        assertEquals(List.of("Charizard (fire, ★★★★★)", "Home"), dioramaWaypoints());
    }

    @Test
    void hudOverlayAndMapTooltipLeaveRaidMarkersOut() {
        WaypointStore store = show();
        GuiGraphics graphics = new GuiGraphics();
        // The HUD draws only Home's label, and raid markers get no HUD text.
        new WaypointHud().render(graphics, "minecraft:overworld");
        assertEquals(List.of("text Home at 100,100"), graphics.drawn);
        // The minimap drops raid pins clamped to its edge; the full-screen map keeps them all.
        assertEquals(List.of("Home", "Pikachu (electric, ★★★)"), WaypointOverlay.layout(new MapView(0, 0, 32), store.all(), false)
                .stream().map(pin -> pin.waypoint().name).sorted().toList());
        // On the full-screen map all three pins are laid out, clamped or not.
        assertEquals(3, WaypointOverlay.layout(new MapView(0, 0, 32), store.all(), true).size());
        graphics = new GuiGraphics();
        new MapScreen(new MapView(0, 0, 200)).render(graphics, 10, 10, 0);
        new MapScreen(new MapView(0, 0, 200)).render(graphics, 100, 100, 0);
        // Hovering at both points yields exactly one tooltip, which is Home's, so raid pins get
        // none.
        assertEquals(1, graphics.drawn.stream().filter(text -> text.startsWith("text tooltip")).count());
        assertTrue(graphics.drawn.contains("text tooltip Home at 100,100"));
    }

    @Test
    void mapChangesMoveTheMarkersAndLeavingForgetsThem() {
        show();
        // Only the raid markers follow to another map, and Home reappears once the overworld map
        // is back.
        WaypointStore.mapChanged("other");
        game.tick();
        assertEquals(BOTH, dioramaWaypoints());
        WaypointStore.mapChanged("overworld");
        game.tick();
        assertEquals(List.of("Charizard (fire, ★★★★★)", "Home", "Pikachu (electric, ★★★)"), dioramaWaypoints());
        // Leaving forgets the markers at once, and the next map change adds them again after a
        // tick.
        WaypointStore.onLeave();
        assertFalse(DioramaMarkerManager.isRegistered(NEAR));
        WaypointStore.mapChanged("overworld");
        game.tick();
        assertEquals(List.of("Charizard (fire, ★★★★★)", "Home", "Pikachu (electric, ★★★)"), dioramaWaypoints());
    }
}
