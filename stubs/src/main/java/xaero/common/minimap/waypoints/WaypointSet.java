// Stand-in for Xaero's waypoint set.
package xaero.common.minimap.waypoints;

import java.util.ArrayList;
import java.util.List;

public class WaypointSet {
    private final List<Waypoint> list = new ArrayList<>();

    /**
     * Hands out the set's own mutable list.
     */
    public List<Waypoint> getList() {
        return list;
    }
}
