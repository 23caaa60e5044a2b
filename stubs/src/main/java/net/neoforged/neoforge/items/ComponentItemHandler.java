// Stand-in for NeoForge's ComponentItemHandler: an item handler over an ItemStack's ItemContainerContents component.
package net.neoforged.neoforge.items;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;

public class ComponentItemHandler implements IItemHandlerModifiable {
    protected final ItemStack parent;
    protected final DataComponentType<ItemContainerContents> component;
    protected final int size;

    public ComponentItemHandler(ItemStack parent, DataComponentType<ItemContainerContents> component, int size) {
        this.parent = parent; this.component = component; this.size = size;
    }

    @Override public int getSlots() { return size; }

    @Override public ItemStack getStackInSlot(int slot) { return getStackFromContents(getContents(), slot); }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        validateSlotIndex(slot);
        if (!isItemValid(slot, stack)) throw new RuntimeException("Invalid stack " + stack + " for slot " + slot);
        ItemContainerContents contents = getContents();
        if (!ItemStack.matches(stack, getStackFromContents(contents, slot))) updateContents(contents, stack, slot);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        validateSlotIndex(slot);
        if (stack.isEmpty()) return ItemStack.EMPTY;
        if (!isItemValid(slot, stack)) return stack;
        ItemContainerContents contents = getContents();
        ItemStack existing = getStackFromContents(contents, slot);
        int limit = Math.min(getSlotLimit(slot), stack.getMaxStackSize());
        if (!existing.isEmpty()) {
            if (!ItemStack.isSameItemSameComponents(stack, existing)) return stack;
            limit -= existing.getCount();
        }
        if (limit <= 0) return stack;
        int n = Math.min(limit, stack.getCount());
        if (!simulate) updateContents(contents, stack.copyWithCount(existing.getCount() + n), slot);
        return n == stack.getCount() ? ItemStack.EMPTY : stack.copyWithCount(stack.getCount() - n);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        validateSlotIndex(slot);
        ItemContainerContents contents = getContents();
        ItemStack existing = getStackFromContents(contents, slot);
        if (amount <= 0 || existing.isEmpty()) return ItemStack.EMPTY;
        int n = Math.min(amount, Math.min(existing.getCount(), existing.getMaxStackSize()));
        if (!simulate) updateContents(contents, n == existing.getCount() ? ItemStack.EMPTY : existing.copyWithCount(existing.getCount() - n), slot);
        return existing.copyWithCount(n);
    }

    @Override public int getSlotLimit(int slot) { return 99; }

    /**
     * Every stack is accepted here, whereas NeoForge refuses items whose
     * canFitInsideContainerItems is false, such as shulker boxes.
     */
    @Override public boolean isItemValid(int slot, ItemStack stack) { return true; }

    protected void onContentsChanged(int slot, ItemStack oldStack, ItemStack newStack) {
    }

    protected ItemContainerContents getContents() { return parent.getOrDefault(component, ItemContainerContents.EMPTY); }

    protected ItemStack getStackFromContents(ItemContainerContents contents, int slot) {
        validateSlotIndex(slot);
        NonNullList<ItemStack> list = NonNullList.withSize(size, ItemStack.EMPTY);
        contents.copyInto(list);
        return list.get(slot);
    }

    protected void updateContents(ItemContainerContents contents, ItemStack stack, int slot) {
        validateSlotIndex(slot);
        NonNullList<ItemStack> list = NonNullList.withSize(size, ItemStack.EMPTY);
        contents.copyInto(list);
        ItemStack old = list.get(slot);
        list.set(slot, stack);
        onContentsChanged(slot, old, stack);
        parent.set(component, ItemContainerContents.fromItems(list));
    }

    protected final void validateSlotIndex(int slot) {
        if (slot < 0 || slot >= getSlots()) throw new RuntimeException("Slot " + slot + " not in valid range - [0," + getSlots() + ")");
    }
}
