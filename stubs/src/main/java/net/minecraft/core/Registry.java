// Stand-in for Minecraft's Registry: ids to values, and tags bound to sets of values.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public final class Registry<T> {
    private final Map<ResourceLocation, T> values = new HashMap<>();
    private final Map<TagKey<T>, Set<T>> tags = new HashMap<>();

    public T register(ResourceLocation id, T value) {
        // A repeated id silently replaces the old value; Minecraft's registry throws instead.
        values.put(id, value);
        return value;
    }

    public Optional<T> getOptional(ResourceLocation id) {
        return Optional.ofNullable(values.get(id));
    }

    public void bindTag(TagKey<T> tag, T value) {
        tags.computeIfAbsent(tag, key -> new HashSet<>()).add(value);
    }

    public boolean isIn(TagKey<T> tag, T value) {
        return tags.getOrDefault(tag, Set.of()).contains(value);
    }
}
