// Stand-in for Minecraft's client: the current level and connection, and a client task queue.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;
import net.minecraft.client.gui.screens.ReceivingLevelScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Player;

/**
 * Unlike Minecraft, execute always queues, even on the client thread, until runAllTasks drains the
 * queue; setLevel and clearClientLevel only set fields, ignoring the reason and the next screen.
 */
public class Minecraft {
    private static Minecraft instance;
    private final Thread thread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    public ClientLevel level;
    public Player player;
    private ClientPacketListener connection;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public boolean isSameThread() {
        return Thread.currentThread() == thread;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public boolean runAllTasks() {
        boolean ran = !tasks.isEmpty();
        while (!tasks.isEmpty()) tasks.poll().run();
        return ran;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public void setLevel(ClientLevel level, ReceivingLevelScreen.Reason reason) {
        this.level = level;
    }

    /** Joins a world: the connection and its player, then the level. */
    public void join(ClientPacketListener connection, ClientLevel level) {
        this.connection = connection;
        this.player = connection.player;
        setLevel(level, ReceivingLevelScreen.Reason.OTHER);
    }

    public void clearClientLevel(Screen nextScreen) {
        level = null;
        player = null;
        connection = null;
    }
}
