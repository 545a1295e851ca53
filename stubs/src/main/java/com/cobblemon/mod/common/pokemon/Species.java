// Stand-in for Cobblemon's Species.
package com.cobblemon.mod.common.pokemon;

import net.minecraft.network.chat.Component;

/**
 * Translated name is the plain species name here, where Cobblemon builds a translatable component.
 */
public record Species(String name) {
    public Component getTranslatedName() {
        return new Component(name);
    }
}
