// Stand-in for Minecraft's server: one level, a player list and a task queue.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final ServerLevel level = new ServerLevel(Level.OVERWORLD);
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerLevel overworld() {
        return level;
    }

    public void execute(Runnable task) {
        // Always queued for runAllTasks; Minecraft runs it at once on its own thread.
        tasks.add(task);
    }

    public boolean runAllTasks() {
        boolean ran = !tasks.isEmpty();
        while (!tasks.isEmpty()) tasks.poll().run();
        return ran;
    }
}
