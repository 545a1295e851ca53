// Stand-in for Diorama's waypoint store: one store per map, the current one open while in a world;
// temporary waypoints last until the world is left.
package dev.diorama.waypoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaypointStore {
    private static final Map<String, WaypointStore> STORES = new HashMap<>();
    private static WaypointStore current;
    private final List<Waypoint> waypoints = new ArrayList<>();

    public static WaypointStore get() {
        return current;
    }

    public static void mapChanged(String map) {
        current = STORES.computeIfAbsent(map, key -> new WaypointStore());
    }

    public static void onLeave() {
        if (current != null) current.waypoints.removeIf(waypoint -> waypoint.kind == Waypoint.Kind.TEMPORARY);
        current = null;
    }

    public void add(Waypoint waypoint) {
        waypoints.add(waypoint);
    }

    public void remove(Waypoint waypoint) {
        waypoints.remove(waypoint);
    }

    public List<Waypoint> all() {
        return List.copyOf(waypoints);
    }

    public List<Waypoint> in(String dimension) {
        return waypoints.stream().filter(waypoint -> waypoint.dimension.equals(dimension)).toList();
    }
}
