/*
 * With Mega Showdown loaded, checks three things. Sizes from the client config are clamped, tera
 * raids get tera icons in Diorama and on Xaero's minimap while other raids keep the raid den icon,
 * and a config file that cannot be parsed falls back to the default sizes.
 */
package com.dalnolor.cri;

import static com.dalnolor.cri.TestGames.*;
import static org.junit.jupiter.api.Assertions.*;

import com.dalnolor.cri.config.CriConfig;
import com.dalnolor.cri.network.RaidBlockSpawnS2CPayload;
import com.dalnolor.cri.network.RaidBossHolder;
import com.necro.raid.dens.common.data.raid.RaidType;

import java.nio.file.Files;
import java.util.Comparator;
import java.util.List;

import dev.architectury.platform.Platform;
import dev.diorama.waypoint.WaypointStore;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;
import standin.Game;
import xaero.common.minimap.waypoints.Waypoint;
import xaero.hud.minimap.waypoint.render.WaypointMapRenderer;

/** Client icon sizes, clamped, and the tera icons of Xaero and Diorama, with Mega Showdown loaded. */
class MegaShowdownTest {
    /**
     * Sends every waypoint of the current minimap set through the hooked renderer and returns the
     * blits sorted, so the set's order does not matter.
     */
    private static List<String> drawn(Game game) {
        GuiGraphics graphics = new GuiGraphics();
        for (Waypoint waypoint : game.xaero.getAutoWorld().getCurrentWaypointSet().getList()) {
            WaypointMapRenderer.render(waypoint, graphics);
        }
        return graphics.drawn.stream().sorted().toList();
    }

    @Test
    void clampedSizesAndTeraIconsForTeraAndStellarRaids() throws Exception {
        // Both sizes lie outside the limits, and the expected blits below show 500 drawn at 72 and
        // 2 drawn at 8.
        Game game = start("-", "{\"iconSize\": 500, \"teraIconSize\": 2}", "xaeroworldmap", "diorama", "mega_showdown");
        showTwoCrystals(game);
        assertEquals(List.of("cri:tera_raid", "cri:raid_den"), WaypointStore.get().all().stream()
                .sorted(Comparator.comparing((dev.diorama.waypoint.Waypoint waypoint) -> waypoint.name)).map(waypoint -> waypoint.icon).toList());
        assertEquals(List.of(
                "blit cobblemon:textures/gui/types.png at -36,-36 size 72 from 144,0 36x36 of 648x36",
                "blit mega_showdown:textures/gui/summary/tera_types/fire.png at -4,-4 size 8 from 0,0 32x32 of 32x32"), drawn(game));
        // Replacing Pikachu with a stellar Rayquaza switches that icon to the stellar tera texture
        // at the same clamped size.
        PacketDistributor.sendToPlayer(game.player, new RaidBlockSpawnS2CPayload(NEAR, new RaidBossHolder(RAYQUAZA, RaidType.STELLAR, "★")));
        game.tick();
        assertEquals("blit mega_showdown:textures/gui/summary/tera_types/stellar.png at -4,-4 size 8 from 0,0 32x32 of 32x32", drawn(game).get(1));
        // A file that cannot be parsed leaves the default sizes.
        Files.writeString(Platform.getConfigFolder().resolve("cri-client.json"), "{\"iconSize\": ");
        CriConfig.load();
        assertEquals(List.of(36, 36), List.of(CriConfig.iconSize(), CriConfig.teraIconSize()));
    }
}
