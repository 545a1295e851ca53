// Stand-in for Xaero's world map link to the minimap: follows the minimap's current waypoint world
// and set, and hands their waypoints to the world map.
package xaero.map.mods;

import java.util.List;
import xaero.common.minimap.waypoints.WaypointSet;
import xaero.common.minimap.waypoints.WaypointWorld;
import xaero.hud.minimap.world.state.MinimapWorldState;
import xaero.map.mods.gui.Waypoint;

public class SupportXaeroMinimap {
    private final MinimapWorldState state;
    private WaypointWorld waypointWorld;
    private WaypointSet waypointSet;

    public SupportXaeroMinimap(MinimapWorldState state) {
        this.state = state;
    }

    public void checkWaypoints() {
        waypointWorld = state.getAutoWorld();
        waypointSet = waypointWorld == null ? null : waypointWorld.getCurrentWaypointSet();
    }

    public List<Waypoint> getWaypoints() {
        return waypointSet == null ? List.of() : waypointSet.getList().stream().map(Waypoint::new).toList();
    }
}
