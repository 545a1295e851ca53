/*
 * Reads one requiredItemId setting from cri-server.json in the config folder and turns it into an
 * item id, an item tag or no requirement; allowed then checks a server player's inventory against
 * it. Until load runs, requirementEnabled is false and allowed returns true for everyone. Each
 * load resets the parsed item and tag first. An empty value or "-" disables the requirement. An id
 * that cannot be parsed, or a plain item id missing from the registry, leaves the requirement
 * enabled with nothing to match, so allowed returns false for every player.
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

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Loads the optional item requirement for server raid icon synchronization.
 */
public final class RaidServerConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static boolean requirementEnabled;
    private static ResourceLocation requiredItem;
    private static TagKey<Item> requiredTag;

    private RaidServerConfig() {
    }

    /** Reads or creates the server configuration file. */
    public static void load() {
        Path path = Platform.getConfigFolder().resolve("cri-server.json");
        String configuredId = "";
        try {
            Files.createDirectories(path.getParent());
            // A missing file is written with the defaults, an empty requiredItemId, so a new setup
            // starts without a requirement.
            if (!Files.exists(path)) {
                Files.writeString(path, GSON.toJson(new ConfigData()) + "\n", StandardCharsets.UTF_8);
            }
            try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                ConfigData data = GSON.fromJson(reader, ConfigData.class);
                // A null document or a missing field keeps the empty id; surrounding whitespace is
                // trimmed.
                if (data != null && data.requiredItemId != null) configuredId = data.requiredItemId.trim();
            }
        } catch (IOException | JsonParseException e) {
            CobblemonRaidDenIcons.LOGGER.error("Failed to load server raid icon configuration", e);
            // Read or parse failures substitute a placeholder id, so the requirement stays enabled
            // instead of falling back to none.
            configuredId = "cri:invalid_config";
        }
        requirementEnabled = !configuredId.isBlank() && !"-".equals(configuredId);
        requiredItem = null;
        requiredTag = null;
        if (!requirementEnabled) return;
        // A leading # selects a tag; for example, "#c:gems" becomes the tag id c:gems.
        boolean isTag = configuredId.startsWith("#");
        ResourceLocation id = ResourceLocation.tryParse(isTag ? configuredId.substring(1) : configuredId);
        if (id == null) {
            CobblemonRaidDenIcons.LOGGER.warn("Invalid requiredItemId '{}' in cri-server.json; raid icons will stay disabled", configuredId);
            return;
        }
        if (isTag) {
            requiredTag = TagKey.create(Registries.ITEM, id);
            return;
        }
        // Tags are not checked against any registry here, but plain item ids must exist in the
        // item registry.
        if (BuiltInRegistries.ITEM.getOptional(id).isEmpty()) {
            CobblemonRaidDenIcons.LOGGER.warn("Unknown item '{}' in cri-server.json; raid icons will stay disabled", configuredId);
            return;
        }
        requiredItem = id;
    }

    /** @return whether the player satisfies the configured item requirement */
    public static boolean allowed(ServerPlayer player) {
        if (!requirementEnabled) return true;
        // Requirement enabled but unresolved: no player passes.
        if (requiredItem == null && requiredTag == null) return false;
        Item item = requiredItem == null ? null : BuiltInRegistries.ITEM.getOptional(requiredItem).orElse(null);
        // Scans every inventory slot; a non-empty stack passes if it matches either the item or
        // the tag.
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (!stack.isEmpty() && ((item != null && stack.is(item)) || (requiredTag != null && stack.is(requiredTag)))) return true;
        }
        return false;
    }

    private static final class ConfigData {
        private String requiredItemId = "";
    }
}
