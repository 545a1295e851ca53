/*
 * Runs with JourneyMap and Xaero's world map both loaded. It checks that each crystal becomes one
 * JourneyMap marker with the mod id, a title of species, type and stars, the raid_den texture and
 * the default width of 36. It also checks that Xaero gets no waypoints and that unloading chunk
 * 0,0 removes only Pikachu's marker.
 */
package com.dalnolor.cri;

import static com.dalnolor.cri.TestGames.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import journeymap.api.v2.client.display.MarkerOverlay;
import org.junit.jupiter.api.Test;
import standin.Game;

/** JourneyMap markers, which take Xaero's place when both are loaded. */
class JourneyMapTest {
    @Test
    void oneMarkerPerCrystalAndNoneInXaero() throws Exception {
        Game game = start("-", null, "journeymap", "xaeroworldmap");
        showTwoCrystals(game);
        MarkerOverlay pikachu = (MarkerOverlay) game.journeyMap.shown.stream()
                .filter(marker -> ((MarkerOverlay) marker).getPoint().equals(NEAR)).findFirst().orElseThrow();
        assertEquals(List.of("cri", "Pikachu (electric, ★★★)", "cri:textures/waypoint/raid_den.png", 36),
                List.of(pikachu.getModId(), pikachu.getTitle(), pikachu.getIcon().location().toString(), pikachu.getIcon().width()));
        assertEquals(2, game.journeyMap.shown.size());
        assertEquals(List.of(), xaeroWaypoints());
        game.unloadChunk(0, 0);
        assertEquals(List.of("Charizard (fire, ★★★★★)"), game.journeyMap.shown.stream().map(marker -> ((MarkerOverlay) marker).getTitle()).toList());
    }
}
