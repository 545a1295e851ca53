// Stand-in for Minecraft's Player: a level, a position, an id and an inventory.
package net.minecraft.world.entity.player;

import java.util.UUID;
import net.minecraft.world.level.Level;

public class Player {
    private final Inventory inventory = new Inventory(this);
    /**
     * A random id per instance; Minecraft takes a player's UUID from its game profile.
     */
    private final UUID uuid = UUID.randomUUID();
    private Level level;
    private double x, y, z;

    public Player(Level level) {
        this.level = level;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double distanceToSqr(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }
}
