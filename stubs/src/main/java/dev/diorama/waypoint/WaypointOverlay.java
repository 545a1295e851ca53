// Stand-in for Diorama's waypoint overlay: places a pin per waypoint, clamping the ones outside
// the view to its edge, and draws pins.
package dev.diorama.waypoint;

import dev.diorama.MapView;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;

public class WaypointOverlay {
    public record Pin(Waypoint waypoint, int x, int y, boolean clamped) {
    }

    public static List<Pin> layout(MapView view, List<Waypoint> waypoints, boolean fullscreen) {
        List<Pin> pins = new ArrayList<>();
        for (Waypoint waypoint : waypoints) {
            int dx = waypoint.x - view.centerX();
            int dz = waypoint.z - view.centerZ();
            boolean clamped = Math.abs(dx) > view.radius() || Math.abs(dz) > view.radius();
            pins.add(new Pin(waypoint, Math.max(-view.radius(), Math.min(view.radius(), dx)),
                    Math.max(-view.radius(), Math.min(view.radius(), dz)), clamped));
        }
        return pins;
    }

    public static void draw(GuiGraphics guiGraphics, int x, int y, boolean tooltip, Pin pin) {
        guiGraphics.drawString(pin.waypoint().initials, x, y, pin.waypoint().color);
        if (tooltip) guiGraphics.drawString("tooltip " + pin.waypoint().name, x, y, -1);
    }
}
