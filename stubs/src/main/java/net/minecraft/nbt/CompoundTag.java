// Stand-in for Minecraft's CompoundTag, holding string values only.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public final class CompoundTag {
    private final Map<String, String> values = new HashMap<>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public String getString(String key) {
        return values.getOrDefault(key, "");
    }
}
