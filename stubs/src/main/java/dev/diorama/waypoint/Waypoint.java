// Stand-in for Diorama's waypoint.
package dev.diorama.waypoint;

public class Waypoint {
    public enum Kind { PLAYER, TEMPORARY }

    public final String name;
    public final int x, y, z;
    public final String dimension;
    public final int color;
    public Kind kind = Kind.PLAYER;
    public String initials;
    public String icon;

    public Waypoint(String name, int x, int y, int z, String dimension, int color) {
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
        this.dimension = dimension;
        this.color = color;
    }
}
