/*
 * Stand-in host run: starts the stand-in game with the mod, writes cri-server.json with the given
 * requiredItemId, logs a player in, places raid crystals with bosses, loads and unloads their
 * chunks, changes the inventory, and prints what the client's map providers hold after each step.
 * Arguments: requiredItemId (or - for none), then the loaded map mods, comma separated.
 */
package standin;

import com.cobblemon.mod.common.pokemon.Species;
import com.necro.raid.dens.common.data.raid.RaidBoss;
import com.necro.raid.dens.common.data.raid.RaidTier;
import com.necro.raid.dens.common.data.raid.RaidType;
import dev.diorama.MapScreen;
import dev.diorama.MapView;
import dev.diorama.waypoint.Waypoint;
import dev.diorama.waypoint.WaypointHud;
import dev.diorama.waypoint.WaypointOverlay;
import dev.diorama.waypoint.WaypointStore;
import java.nio.file.Files;
import java.nio.file.Path;
import journeymap.api.v2.client.display.Displayable;
import journeymap.api.v2.client.display.MarkerOverlay;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import xaero.hud.minimap.waypoint.render.WaypointMapRenderer;
import xaero.map.mods.SupportMods;
import xaero.map.mods.gui.WaypointRenderer;

public final class Example {
    public static void main(String[] args) throws Exception {
        Path config = Path.of("run", "config");
        Files.createDirectories(config);
        Files.writeString(config.resolve("cri-server.json"), "{\"requiredItemId\": \"" + args[0] + "\"}\n");
        // Only the map mods named in the second argument count as loaded; without it, Game sets up
        // neither Xaero's maps nor JourneyMap.
        Game game = new Game(config, args.length > 1 ? args[1].split(",") : new String[0]);
        ResourceLocation pikachu = ResourceLocation.parse("raid:pikachu");
        ResourceLocation charizard = ResourceLocation.parse("raid:charizard");
        game.registerBoss(new RaidBoss(pikachu, RaidType.ELECTRIC, RaidTier.TIER_THREE, "", new Species("Pikachu")));
        game.registerBoss(new RaidBoss(charizard, RaidType.FIRE, RaidTier.TIER_FIVE, "tera", new Species("Charizard")));
        game.login();
        print(game, "logged in");
        game.placeCrystal(new BlockPos(10, 64, 10), pikachu);
        game.placeCrystal(new BlockPos(40, 64, -20), charizard);
        print(game, "crystals placed on the server");
        game.loadChunk(0, 0);
        game.loadChunk(2, -2);
        print(game, "chunks loaded on the client");
        game.player.getInventory().add(new ItemStack(Game.item("minecraft:diamond"), 1));
        game.tick();
        print(game, "diamond added to the inventory");
        game.player.getInventory().clearContent();
        game.tick();
        print(game, "inventory cleared");
        // No tick runs between adding the diamond and the unload, so the task queues run only
        // once, inside unloadChunk's tick.
        game.player.getInventory().add(new ItemStack(Game.item("minecraft:diamond"), 1));
        game.unloadChunk(2, -2);
        print(game, "diamond added again, chunk (2, -2) unloaded");
        game.logout();
        print(game, "logged out");
    }

    private static void print(Game game, String step) {
        System.out.println("== " + step);
        // Before login no automatic world path is set, so getAutoWorld gives null and no Xaero
        // lines print.
        if (SupportMods.xaeroMinimap != null && game.xaero.getAutoWorld() != null) {
            for (var waypoint : game.xaero.getAutoWorld().getCurrentWaypointSet().getList()) {
                GuiGraphics minimap = new GuiGraphics();
                WaypointMapRenderer.render(waypoint, minimap);
                System.out.println("xaero minimap " + waypoint.getName() + " at " + waypoint.getX() + "," + waypoint.getY() + "," + waypoint.getZ() + ": " + minimap.drawn);
            }
            for (var waypoint : SupportMods.xaeroMinimap.getWaypoints()) {
                GuiGraphics worldMap = new GuiGraphics();
                WaypointRenderer.render(waypoint, worldMap);
                System.out.println("xaero world map " + waypoint.getName() + ": " + worldMap.drawn);
            }
        }
        if (WaypointStore.get() != null) {
            for (Waypoint waypoint : WaypointStore.get().all()) {
                System.out.println("diorama " + waypoint.name + " at " + waypoint.x + "," + waypoint.y + "," + waypoint.z + " icon " + waypoint.icon);
            }
            GuiGraphics hud = new GuiGraphics();
            new WaypointHud().render(hud, "minecraft:overworld");
            System.out.println("diorama world pins: " + hud.drawn);
            for (WaypointOverlay.Pin pin : WaypointOverlay.layout(new MapView(0, 0, 32), WaypointStore.get().all(), false)) {
                System.out.println("diorama minimap pin " + pin.waypoint().name + (pin.clamped() ? " (clamped)" : ""));
            }
            GuiGraphics map = new GuiGraphics();
            new MapScreen(new MapView(0, 0, 64)).render(map, 10, 10, 0);
            System.out.println("diorama map screen, mouse on (10, 10): " + map.drawn);
        }
        if (game.journeyMap != null) {
            for (Displayable shown : game.journeyMap.shown) {
                MarkerOverlay marker = (MarkerOverlay) shown;
                System.out.println("journeymap " + marker.getTitle() + " at " + marker.getPoint() + " icon " + marker.getIcon().location());
            }
        }
    }
}
