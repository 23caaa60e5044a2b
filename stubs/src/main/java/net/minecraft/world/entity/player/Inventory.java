// Stand-in for Minecraft 1.21.1's Inventory: 36 main slots (0-8 hotbar), 4 armour (36-39), offhand (40), the selected slot.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public static final int SLOT_OFFHAND = 40;
    public int selected;
    public final Player player;

    public Inventory(Player player) { this.player = player; }

    public static int getSelectionSize() { return 9; }
    public ItemStack getSelected() { return items.get(selected); }

    private NonNullList<ItemStack> listFor(int[] slot) {
        for (NonNullList<ItemStack> list : compartments) { if (slot[0] < list.size()) return list; slot[0] -= list.size(); }
        return null;
    }

    @Override public int getContainerSize() { return 41; }
    @Override public boolean isEmpty() { return compartments.stream().allMatch(l -> l.stream().allMatch(ItemStack::isEmpty)); }
    @Override public ItemStack getItem(int slot) { int[] s = {slot}; NonNullList<ItemStack> l = listFor(s); return l == null ? ItemStack.EMPTY : l.get(s[0]); }
    @Override public void setItem(int slot, ItemStack stack) { int[] s = {slot}; NonNullList<ItemStack> l = listFor(s); if (l != null) l.set(s[0], stack); }
    @Override public ItemStack removeItem(int slot, int amount) { int[] s = {slot}; NonNullList<ItemStack> l = listFor(s); return l == null ? ItemStack.EMPTY : ContainerHelper.removeItem(l, s[0], amount); }
    @Override public ItemStack removeItemNoUpdate(int slot) { int[] s = {slot}; NonNullList<ItemStack> l = listFor(s); return l == null ? ItemStack.EMPTY : ContainerHelper.takeItem(l, s[0]); }
    /**
     * Does nothing here; Minecraft's Inventory counts each change in a counter.
     */
    @Override public void setChanged() {}
    /**
     * Only checks that the given player is alive; Minecraft's Inventory instead requires its owner
     * not to be removed and to be within the given player's reach.
     */
    @Override public boolean stillValid(Player player) { return player.isAlive(); }
    @Override public void clearContent() { for (NonNullList<ItemStack> l : compartments) l.replaceAll(s -> ItemStack.EMPTY); }

    public int getFreeSlot() { for (int i = 0; i < items.size(); i++) if (items.get(i).isEmpty()) return i; return -1; }

    private boolean hasRemainingSpaceForItem(ItemStack dest, ItemStack stack) {
        return !dest.isEmpty() && ItemStack.isSameItemSameComponents(dest, stack) && dest.isStackable() && dest.getCount() < getMaxStackSize(dest);
    }

    public int getSlotWithRemainingSpace(ItemStack stack) {
        if (hasRemainingSpaceForItem(getItem(selected), stack)) return selected;
        if (hasRemainingSpaceForItem(getItem(SLOT_OFFHAND), stack)) return SLOT_OFFHAND;
        for (int i = 0; i < items.size(); i++) if (hasRemainingSpaceForItem(items.get(i), stack)) return i;
        return -1;
    }

    public boolean add(ItemStack stack) { return add(-1, stack); }

    public boolean add(int slot, ItemStack stack) {
        if (stack.isEmpty()) return false;
        if (stack.isDamaged()) {
            if (slot == -1) slot = getFreeSlot();
            if (slot >= 0) { setItem(slot, stack.copyAndClear()); return true; }
            if (player.hasInfiniteMaterials()) { stack.setCount(0); return true; }
            return false;
        }
        int before;
        do {
            before = stack.getCount();
            int target = slot == -1 ? getSlotWithRemainingSpace(stack) : slot;
            if (target == -1) target = getFreeSlot();
            stack.setCount(target == -1 ? before : addResource(target, stack));
        } while (!stack.isEmpty() && stack.getCount() < before);
        if (stack.getCount() == before && player.hasInfiniteMaterials()) { stack.setCount(0); return true; }
        return stack.getCount() < before;
    }

    private int addResource(int slot, ItemStack stack) {
        ItemStack cur = getItem(slot);
        if (cur.isEmpty()) { cur = stack.copyWithCount(0); setItem(slot, cur); }
        int n = Math.min(stack.getCount(), getMaxStackSize(cur) - cur.getCount());
        cur.grow(n);
        return stack.getCount() - n;
    }

    public void placeItemBackInInventory(ItemStack stack) {
        add(stack);
        if (!stack.isEmpty()) player.drop(stack, false);
    }
}
