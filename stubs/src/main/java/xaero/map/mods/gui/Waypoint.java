// Stand-in for Xaero's world map waypoint, made from a minimap waypoint.
package xaero.map.mods.gui;

public class Waypoint {
    private final xaero.common.minimap.waypoints.Waypoint source;

    public Waypoint(xaero.common.minimap.waypoints.Waypoint source) {
        this.source = source;
    }

    public int getX() { return source.getX(); }
    public int getY() { return source.getY(); }
    public int getZ() { return source.getZ(); }
    public String getName() { return source.getName(); }
    public String getThirdPartyOrigin() { return source.getThirdPartyOrigin(); }
}
