// Stand-in for Cobblemon's elemental types, in the order of the type icon sheet.
package com.cobblemon.mod.common.api.types;

import java.util.List;
import java.util.Locale;

public final class ElementalTypes {
    private static final List<String> NAMES = List.of("normal", "fire", "water", "grass", "electric", "ice", "fighting",
            "poison", "ground", "flying", "psychic", "bug", "rock", "ghost", "dragon", "dark", "steel", "fairy");

    public static ElementalType get(String name) {
        int index = NAMES.indexOf(name.toLowerCase(Locale.ROOT));
        return index < 0 ? null : new ElementalType(NAMES.get(index), index);
    }
}
