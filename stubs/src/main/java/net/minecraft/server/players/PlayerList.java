// Stand-in for Minecraft's PlayerList.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    public final List<ServerPlayer> players = new ArrayList<>();
    public int viewDistance = 10;

    public int getViewDistance() {
        return viewDistance;
    }
}
