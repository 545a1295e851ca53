// Stand-in for Minecraft's ItemStack: an item and a count; tags are read from the item registry.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public Item getItem() {
        // Returns null for EMPTY; Minecraft returns air for any empty stack.
        return item;
    }

    public int getCount() {
        return count;
    }

    public boolean is(Item other) {
        return item == other;
    }

    public boolean is(TagKey<Item> tag) {
        return item != null && BuiltInRegistries.ITEM.isIn(tag, item);
    }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, count);
        count -= taken;
        return new ItemStack(item, taken);
    }
}
