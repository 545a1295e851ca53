// Stand-in for Minecraft's ResourceKey: an id inside a named registry.
package net.minecraft.resources;

import net.minecraft.core.Registry;

public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
    public static <T> ResourceKey<Registry<T>> createRegistryKey(ResourceLocation id) {
        return new ResourceKey<>(ResourceLocation.parse("root"), id);
    }

    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation id) {
        // Not interned as in Minecraft, so == can fail.
        return new ResourceKey<>(registry.location(), id);
    }
}
