// Stand-in for Xaero's world map support registry: the linked minimap, when it is installed.
package xaero.map.mods;

public final class SupportMods {
    public static SupportXaeroMinimap xaeroMinimap;
}
