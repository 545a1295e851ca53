// Stand-in for Xaero's minimap world state: the automatic world path and the waypoint world of
// each path.
package xaero.hud.minimap.world.state;

import java.util.HashMap;
import java.util.Map;
import xaero.common.minimap.waypoints.WaypointWorld;
import xaero.hud.path.XaeroPath;

public class MinimapWorldState {
    private final Map<XaeroPath, WaypointWorld> worlds = new HashMap<>();
    private XaeroPath autoWorldPath;

    public void setAutoWorldPath(XaeroPath path) {
        autoWorldPath = path;
    }

    public WaypointWorld getAutoWorld() {
        return autoWorldPath == null ? null : worlds.computeIfAbsent(autoWorldPath, path -> new WaypointWorld());
    }
}
