/*
 * Reads the client icon sizes from cri-client.json in the config folder, writing the defaults when
 * the file is missing. Each size is clamped to the limits in ConfigConstants; a file that cannot be
 * read or parsed leaves the defaults.
 */
package com.dalnolor.cri.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.dalnolor.cri.CobblemonRaidDenIcons;

import dev.architectury.platform.Platform;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Client icon size settings.
 */
public final class CriConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static ConfigData data = new ConfigData();

    private CriConfig() {
    }

    /** Reads or creates the client configuration file. */
    public static void load() {
        Path path = Platform.getConfigFolder().resolve("cri-client.json");
        data = new ConfigData();
        try {
            Files.createDirectories(path.getParent());
            if (!Files.exists(path)) {
                Files.writeString(path, GSON.toJson(data) + "\n", StandardCharsets.UTF_8);
            }
            try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                ConfigData read = GSON.fromJson(reader, ConfigData.class);
                if (read != null) data = read;
            }
        } catch (IOException | JsonParseException e) {
            CobblemonRaidDenIcons.LOGGER.error("Failed to load client raid icon configuration", e);
        }
    }

    public static int iconSize() {
        return Math.max(ConfigConstants.MIN_ICON_SIZE, Math.min(ConfigConstants.MAX_ICON_SIZE, data.iconSize));
    }

    public static int teraIconSize() {
        return Math.max(ConfigConstants.MIN_ICON_SIZE, Math.min(ConfigConstants.MAX_TERA_ICON_SIZE, data.teraIconSize));
    }

    private static final class ConfigData {
        private int iconSize = ConfigConstants.DEFAULT_ICON_SIZE;
        private int teraIconSize = ConfigConstants.DEFAULT_TERA_ICON_SIZE;
    }
}
