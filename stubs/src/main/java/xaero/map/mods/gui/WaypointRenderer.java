// Stand-in for Xaero's world map waypoint renderer: draws a waypoint's name.
package xaero.map.mods.gui;

import net.minecraft.client.gui.GuiGraphics;

public class WaypointRenderer {
    public static void render(Waypoint waypoint, GuiGraphics guiGraphics) {
        guiGraphics.drawString(waypoint.getName(), 0, 0, -1);
    }
}
