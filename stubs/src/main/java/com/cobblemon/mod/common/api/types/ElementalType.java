// Stand-in for Cobblemon's elemental type: its column in the type icon sheet.
package com.cobblemon.mod.common.api.types;

public record ElementalType(String name, int getTextureXMultiplier) {
}
