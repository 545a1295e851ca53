// Stand-in for Diorama's in-world waypoint HUD: draws the current store's waypoints of a dimension.
package dev.diorama.waypoint;

import net.minecraft.client.gui.GuiGraphics;

public class WaypointHud {
    public void render(GuiGraphics guiGraphics, String dimension) {
        WaypointStore store = WaypointStore.get();
        if (store == null) return;
        for (Waypoint waypoint : store.in(dimension)) guiGraphics.drawString(waypoint.name, waypoint.x, waypoint.z, waypoint.color);
    }
}
