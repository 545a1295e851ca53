// Stand-in for the raid dens mod's raid types: the elemental types and stellar, with a colour.
package com.necro.raid.dens.common.data.raid;

import java.util.Locale;

public enum RaidType {
    NORMAL(0xA8A77A), FIRE(0xEE8130), WATER(0x6390F0), GRASS(0x7AC74C), ELECTRIC(0xF7D02C), ICE(0x96D9D6),
    FIGHTING(0xC22E28), POISON(0xA33EA1), GROUND(0xE2BF65), FLYING(0xA98FF3), PSYCHIC(0xF95587), BUG(0xA6B91A),
    ROCK(0xB6A136), GHOST(0x735797), DRAGON(0x6F35FC), DARK(0x705746), STEEL(0xB7B7CE), FAIRY(0xD685AD), STELLAR(0x40B5A5);

    private final int color;

    RaidType(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
