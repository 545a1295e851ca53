// Stand-in for Architectury's Platform: the loaded mod ids and the config folder are set by the
// stand-in loader.
package dev.architectury.platform;

import java.nio.file.Path;
import java.util.Set;

public final class Platform {
    public static Set<String> loadedMods = Set.of();
    public static Path configFolder = Path.of("config");

    public static boolean isModLoaded(String id) {
        return loadedMods.contains(id);
    }

    public static Path getConfigFolder() {
        return configFolder;
    }
}
