// Stand-in for Xaero's waypoint world: named waypoint sets, one of them current.
package xaero.common.minimap.waypoints;

import java.util.HashMap;
import java.util.Map;

public class WaypointWorld {
    private final Map<String, WaypointSet> sets = new HashMap<>();
    private String current = "gui.xaero_default";

    public WaypointSet getCurrentWaypointSet() {
        return sets.computeIfAbsent(current, name -> new WaypointSet());
    }

    public void setCurrent(String name) {
        current = name;
    }
}
