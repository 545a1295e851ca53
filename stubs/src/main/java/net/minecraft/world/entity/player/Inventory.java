// Stand-in for Minecraft's player Inventory: 36 slots, with the vanilla methods that change them.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.function.Predicate;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final Player player;
    public int selected;
    private final ItemStack[] items = new ItemStack[36];

    public Inventory(Player player) {
        this.player = player;
        Arrays.fill(items, ItemStack.EMPTY);
    }

    @Override
    public int getContainerSize() {
        // 36 here; Minecraft's Inventory also counts armor and offhand slots, 41 in all.
        return items.length;
    }

    @Override
    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public ItemStack removeItem(int slot, int count) {
        ItemStack taken = items[slot].isEmpty() ? ItemStack.EMPTY : items[slot].split(count);
        if (items[slot].isEmpty()) items[slot] = ItemStack.EMPTY;
        return taken;
    }

    public ItemStack removeItemNoUpdate(int slot) {
        if (!items[slot].isEmpty()) {
            ItemStack stack = items[slot];
            items[slot] = ItemStack.EMPTY;
            return stack;
        }
        return ItemStack.EMPTY;
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    public boolean add(ItemStack stack) {
        return add(-1, stack);
    }

    public boolean add(int slot, ItemStack stack) {
        if (stack.isEmpty()) return false;
        // Puts the whole stack in one empty slot only; Minecraft also merges into matching stacks.
        if (slot < 0) slot = Arrays.asList(items).indexOf(ItemStack.EMPTY);
        if (slot < 0 || !items[slot].isEmpty()) return false;
        items[slot] = stack;
        return true;
    }

    public ItemStack removeFromSelected(boolean all) {
        return removeItem(selected, all ? Integer.MAX_VALUE : 1);
    }

    public void removeItem(ItemStack stack) {
        for (int slot = 0; slot < items.length; slot++) if (items[slot] == stack) items[slot] = ItemStack.EMPTY;
    }

    public int clearOrCountMatchingItems(Predicate<ItemStack> predicate, int maxCount, Container craftSlots) {
        int removed = 0;
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot].isEmpty() || !predicate.test(items[slot])) continue;
            int count = items[slot].getCount();
            removed += maxCount == 0 ? count : removeItem(slot, maxCount < 0 ? count : maxCount - removed).getCount();
        }
        return removed;
    }

    public void dropAll() {
        // Only empties the slots; Minecraft drops each item into the world.
        clearContent();
    }

    public void placeItemBackInInventory(ItemStack stack, boolean sendPacket) {
        add(stack);
    }

    public void setChanged() {
    }

    public void clearContent() {
        Arrays.fill(items, ItemStack.EMPTY);
    }
}
