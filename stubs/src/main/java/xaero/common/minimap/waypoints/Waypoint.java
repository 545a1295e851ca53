// Stand-in for Xaero's minimap waypoint.
package xaero.common.minimap.waypoints;

/**
 * Holds only coordinates, name, initials, colour and third-party origin, and only the origin can
 * change.
 */
public class Waypoint {
    private final int x, y, z;
    private final String name;
    private final String initials;
    private final int color;
    private String thirdPartyOrigin;

    public Waypoint(int x, int y, int z, String name, String initials, int color) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.name = name;
        this.initials = initials;
        this.color = color;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public String getName() { return name; }
    public String getInitials() { return initials; }
    public int getColor() { return color; }
    public String getThirdPartyOrigin() { return thirdPartyOrigin; }
    public void setThirdPartyOrigin(String origin) { thirdPartyOrigin = origin; }
}
