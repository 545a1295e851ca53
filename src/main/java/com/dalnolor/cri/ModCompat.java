/*
 * Holds flags for optional mods, each read once through Platform.isModLoaded when the class
 * initializes. init has an empty body, so calling it only triggers that static initialization.
 */
package com.dalnolor.cri;

import dev.architectury.platform.Platform;

/**
 * Runtime mod detection for optional integrations.
 */
public final class ModCompat {
    public static final boolean JOURNEYMAP_LOADED = Platform.isModLoaded("journeymap");
    public static final boolean XAERO_WORLD_MAP_LOADED = Platform.isModLoaded("xaeroworldmap");
    public static final boolean DIORAMA_LOADED = Platform.isModLoaded("diorama");
    public static final boolean MEGA_SHOWDOWN_LOADED = Platform.isModLoaded("mega_showdown");

    private ModCompat() {}

    public static void init() {
    }
}
