// Stand-in for the raid dens mod's client raid boss registry, filled from the server's data.
package com.necro.raid.dens.common.client;

import com.necro.raid.dens.common.data.raid.RaidBoss;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public final class ClientRaidRegistry {
    private static final Map<ResourceLocation, RaidBoss> BOSSES = new HashMap<>();

    public static void register(RaidBoss boss) {
        BOSSES.put(boss.getId(), boss);
    }

    public static void remove(ResourceLocation id) {
        BOSSES.remove(id);
    }

    public static void clear() {
        BOSSES.clear();
    }

    public static RaidBoss getRaidBoss(ResourceLocation id) {
        return BOSSES.get(id);
    }
}
