// Stand-in for Diorama's full-screen map: lays out the store's pins and draws them, with a tooltip
// for the pin under the mouse.
package dev.diorama;

import dev.diorama.waypoint.WaypointOverlay;
import dev.diorama.waypoint.WaypointStore;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;

public class MapScreen extends Screen {
    private final MapView view;

    public MapScreen(MapView view) {
        this.view = view;
    }

    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        WaypointStore store = WaypointStore.get();
        if (store == null) return;
        for (WaypointOverlay.Pin pin : WaypointOverlay.layout(view, store.all(), true)) {
            WaypointOverlay.draw(guiGraphics, pin.x(), pin.y(), pin.x() == mouseX && pin.y() == mouseY, pin);
        }
    }
}
