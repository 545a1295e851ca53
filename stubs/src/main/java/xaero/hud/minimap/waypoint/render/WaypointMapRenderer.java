// Stand-in for Xaero's minimap waypoint renderer: draws a waypoint's initials.
package xaero.hud.minimap.waypoint.render;

import net.minecraft.client.gui.GuiGraphics;
import xaero.common.minimap.waypoints.Waypoint;

public class WaypointMapRenderer {
    public static void render(Waypoint waypoint, GuiGraphics guiGraphics) {
        guiGraphics.drawString(waypoint.getInitials(), 0, 0, waypoint.getColor());
    }
}
