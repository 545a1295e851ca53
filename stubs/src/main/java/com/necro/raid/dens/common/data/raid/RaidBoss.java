// Stand-in for the raid dens mod's raid boss data.
package com.necro.raid.dens.common.data.raid;

import com.cobblemon.mod.common.pokemon.Species;
import net.minecraft.resources.ResourceLocation;

public class RaidBoss {
    private final ResourceLocation id;
    private final RaidType type;
    private final RaidTier tier;
    private final String feature;
    private final Species species;

    public RaidBoss(ResourceLocation id, RaidType type, RaidTier tier, String feature, Species species) {
        this.id = id;
        this.type = type;
        this.tier = tier;
        this.feature = feature;
        this.species = species;
    }

    public ResourceLocation getId() { return id; }
    public RaidType getType() { return type; }
    public RaidTier getTier() { return tier; }
    public String getFeature() { return feature; }
    public Species getDisplaySpecies() { return species; }
}
