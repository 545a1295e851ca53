/*
 * Injects after Inventory methods that add, remove, replace, drop or clear items, so that
 * server-side raid icon access code is told whenever the inventory may have changed. Every hook
 * passes only the inventory instance, and the hooks keep no state, so the receiver is not told
 * which slot or item changed and must work that out from the inventory itself. The cast through
 * Object is the usual mixin way to reach the target instance from inside the mixin class.
 */
package com.dalnolor.cri.mixin;

import com.dalnolor.cri.network.RaidIconServerAccess;

import java.util.function.Predicate;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Inventory.class)
public class InventoryServerAccessMixin {

    /**
     * RETURN fires on every return path, including when add returns false because the stack did
     * not fit, so the notification goes out even when nothing changed.
     */
    @Inject(method = "add(Lnet/minecraft/world/item/ItemStack;)Z", at = @At("RETURN"))
    private void cri$addItem(ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        RaidIconServerAccess.inventoryChanged((Inventory) (Object) this);
    }

    /**
     * The slot-specific add overload is hooked separately, and its full descriptor picks it out
     * from the single-argument overload above.
     */
    @Inject(method = "add(ILnet/minecraft/world/item/ItemStack;)Z", at = @At("RETURN"))
    private void cri$addItemToSlot(int slot, ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        RaidIconServerAccess.inventoryChanged((Inventory) (Object) this);
    }

    @Inject(method = "removeFromSelected", at = @At("RETURN"))
    private void cri$removeFromSelected(boolean removeStack, CallbackInfoReturnable<ItemStack> cir) {
        RaidIconServerAccess.inventoryChanged((Inventory) (Object) this);
    }

    @Inject(method = "removeItem(Lnet/minecraft/world/item/ItemStack;)V", at = @At("RETURN"))
    private void cri$removeStack(ItemStack stack, CallbackInfo ci) {
        RaidIconServerAccess.inventoryChanged((Inventory) (Object) this);
    }

    /**
     * The hook fires regardless of the returned count, so it also fires when no matching items
     * were found or removed.
     */
    @Inject(method = "clearOrCountMatchingItems", at = @At("RETURN"))
    private void cri$clearMatching(Predicate<ItemStack> predicate, int maxCount, Container container, CallbackInfoReturnable<Integer> cir) {
        RaidIconServerAccess.inventoryChanged((Inventory) (Object) this);
    }

    @Inject(method = "dropAll", at = @At("RETURN"))
    private void cri$dropAll(CallbackInfo ci) {
        RaidIconServerAccess.inventoryChanged((Inventory) (Object) this);
    }

    @Inject(method = "placeItemBackInInventory(Lnet/minecraft/world/item/ItemStack;Z)V", at = @At("RETURN"))
    private void cri$placedBack(ItemStack stack, boolean sendPacket, CallbackInfo ci) {
        RaidIconServerAccess.inventoryChanged((Inventory) (Object) this);
    }

    /**
     * setChanged and the hooks below, except removeItemNoUpdate, are injected at TAIL rather than
     * RETURN, so each runs once the method body has finished.
     */
    @Inject(method = "setChanged", at = @At("TAIL"))
    private void cri$changed(CallbackInfo ci) {
        RaidIconServerAccess.inventoryChanged((Inventory) (Object) this);
    }

    @Inject(method = "setItem", at = @At("TAIL"))
    private void cri$setItem(int slot, ItemStack stack, CallbackInfo ci) {
        RaidIconServerAccess.inventoryChanged((Inventory) (Object) this);
    }

    /**
     * This handler's signature takes a slot and a count, unlike the ItemStack-based removeItem
     * hook above, which names its overload by full descriptor.
     */
    @Inject(method = "removeItem", at = @At("TAIL"))
    private void cri$removeItem(int slot, int count, CallbackInfoReturnable<ItemStack> cir) {
        RaidIconServerAccess.inventoryChanged((Inventory) (Object) this);
    }

    /**
     * RETURN, not TAIL: a slot that held items returns before the last return, which is the
     * empty-slot one.
     */
    @Inject(method = "removeItemNoUpdate", at = @At("RETURN"))
    private void cri$removeItemNoUpdate(int slot, CallbackInfoReturnable<ItemStack> cir) {
        RaidIconServerAccess.inventoryChanged((Inventory) (Object) this);
    }

    @Inject(method = "clearContent", at = @At("TAIL"))
    private void cri$clearContent(CallbackInfo ci) {
        RaidIconServerAccess.inventoryChanged((Inventory) (Object) this);
    }
}
