// Stand-in for the raid dens mod's server-side raid boss registry.
package com.necro.raid.dens.common.data.raid;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public final class RaidRegistry {
    private static final Map<ResourceLocation, RaidBoss> BOSSES = new HashMap<>();

    public static void register(RaidBoss boss) {
        BOSSES.put(boss.getId(), boss);
    }

    public static RaidBoss getRaidBoss(ResourceLocation id) {
        return id == null ? null : BOSSES.get(id);
    }
}
