/*
 * Common entry point of the mod: its logger and the helper that builds ids under the "cri"
 * namespace.
 */
package com.dalnolor.cri;

import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CobblemonRaidDenIcons {
    public static final String MOD_ID = "cri";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private CobblemonRaidDenIcons() {
    }

    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }
}
