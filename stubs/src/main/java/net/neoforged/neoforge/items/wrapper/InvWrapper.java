// Stand-in for NeoForge's InvWrapper: an item handler over a vanilla Container, respecting canPlaceItem and stack limits.
package net.neoforged.neoforge.items.wrapper;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

public class InvWrapper implements IItemHandlerModifiable {
    private final Container inv;

    public InvWrapper(Container inv) { this.inv = inv; }


    // Own hooks: the container slot behind a handler slot, and whether a face lets an item in / out.
    protected int containerSlot(int slot) { return slot; }
    protected boolean canInsert(int invSlot, ItemStack stack) { return true; }
    protected boolean canExtract(int invSlot, ItemStack stack) { return true; }

    @Override public int getSlots() { return inv.getContainerSize(); }

    @Override public ItemStack getStackInSlot(int slot) { return inv.getItem(containerSlot(slot)); }

    @Override public void setStackInSlot(int slot, ItemStack stack) { inv.setItem(containerSlot(slot), stack); }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.isEmpty()) return ItemStack.EMPTY;
        int containerSlot = containerSlot(slot);
        ItemStack cur = inv.getItem(containerSlot);
        if (!inv.canPlaceItem(containerSlot, stack) || !canInsert(containerSlot, stack) || !cur.isEmpty() && !ItemStack.isSameItemSameComponents(cur, stack)) return stack;
        int n = Math.min(Math.min(stack.getMaxStackSize(), inv.getMaxStackSize()) - cur.getCount(), stack.getCount());
        if (n <= 0) return stack;
        if (!simulate) { inv.setItem(containerSlot, stack.copyWithCount(cur.getCount() + n)); inv.setChanged(); }
        return n == stack.getCount() ? ItemStack.EMPTY : stack.copyWithCount(stack.getCount() - n);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        int containerSlot = containerSlot(slot);
        ItemStack cur = inv.getItem(containerSlot);
        if (amount <= 0 || cur.isEmpty() || !canExtract(containerSlot, cur)) return ItemStack.EMPTY;
        int n = Math.min(amount, Math.min(cur.getCount(), cur.getMaxStackSize()));
        if (simulate) return cur.copyWithCount(n);
        ItemStack out = inv.removeItem(containerSlot, n);
        inv.setChanged();
        return out;
    }

    @Override public int getSlotLimit(int slot) { return inv.getMaxStackSize(); }

    @Override public boolean isItemValid(int slot, ItemStack stack) { return inv.canPlaceItem(containerSlot(slot), stack); }
}
