// Stand-in for Minecraft 1.21.1's AbstractContainerMenu: slots, data slots, the carried stack, clicks and the sync to the client copy.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    @Nullable private final MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;
    private int stateId;
    /** Own: the client copy that broadcastChanges() fills. */
    @Nullable public AbstractContainerMenu remote;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) { this.menuType = menuType; this.containerId = containerId; }

    /**
     * Returns null when the menu was built without a type; Minecraft's AbstractContainerMenu
     * throws UnsupportedOperationException instead.
     */
    public MenuType<?> getType() { return menuType; }

    protected Slot addSlot(Slot slot) { slot.index = slots.size(); slots.add(slot); return slot; }
    protected DataSlot addDataSlot(DataSlot slot) { dataSlots.add(slot); return slot; }
    protected void addDataSlots(ContainerData data) { for (int i = 0; i < data.getCount(); i++) addDataSlot(DataSlot.forContainer(data, i)); }

    public Slot getSlot(int index) { return slots.get(index); }
    public ItemStack getCarried() { return carried; }
    public void setCarried(ItemStack stack) { carried = stack; }
    public int incrementStateId() { return stateId = stateId + 1 & 32767; }

    public abstract ItemStack quickMoveStack(Player player, int index);
    public abstract boolean stillValid(Player player);

    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> level.getBlockState(pos).is(block) && player.canInteractWithBlock(pos, 4.0), true);
    }

    public boolean clickMenuButton(Player player, int id) { return false; }

    public void removed(Player player) {
        // Always puts the carried stack back into the inventory, even for a dead player; Minecraft
        // drops it instead when the player is dead or has disconnected.
        if (!player.level().isClientSide && !carried.isEmpty()) {
            player.getInventory().placeItemBackInInventory(carried);
            carried = ItemStack.EMPTY;
        }
    }

    public void setItem(int slotId, int stateId, ItemStack stack) { getSlot(slotId).set(stack); this.stateId = stateId; }
    public void setData(int id, int value) { dataSlots.get(id).set(value); }

    public void broadcastChanges() {
        if (remote == null) return;
        for (int i = 0; i < slots.size() && i < remote.slots.size(); i++) {
            ItemStack s = slots.get(i).getItem();
            if (!ItemStack.matches(remote.slots.get(i).getItem(), s)) remote.setItem(i, stateId, s.copy());
        }
        if (!ItemStack.matches(remote.getCarried(), carried)) remote.setCarried(carried.copy());
        for (int i = 0; i < dataSlots.size() && i < remote.dataSlots.size(); i++) remote.setData(i, dataSlots.get(i).get());
    }

    private SlotAccess createCarriedSlotAccess() {
        // The returned access defines no get or set of its own; Minecraft's reads and writes this
        // menu's carried stack.
        return new SlotAccess() {
        };
    }

    /**
     * Handles only PICKUP, QUICK_MOVE, SWAP and THROW; CLONE, QUICK_CRAFT and PICKUP_ALL clicks do
     * nothing here, unlike Minecraft.
     */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        incrementStateId();
        Inventory inventory = player.getInventory();
        if (clickType == ClickType.PICKUP || clickType == ClickType.QUICK_MOVE) {
            // Any button other than 0 counts as secondary here; Minecraft ignores PICKUP and
            // QUICK_MOVE clicks whose button is not 0 or 1.
            ClickAction action = button == 0 ? ClickAction.PRIMARY : ClickAction.SECONDARY;
            if (slotId == -999) {
                if (!carried.isEmpty()) player.drop(action == ClickAction.PRIMARY ? carried : carried.split(1), true);
                if (action == ClickAction.PRIMARY) carried = ItemStack.EMPTY;
            } else if (clickType == ClickType.QUICK_MOVE) {
                if (slotId < 0) return;
                Slot slot = slots.get(slotId);
                if (!slot.mayPickup(player)) return;
                ItemStack moved = quickMoveStack(player, slotId);
                while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) moved = quickMoveStack(player, slotId);
            } else {
                if (slotId < 0) return;
                Slot slot = slots.get(slotId);
                ItemStack inSlot = slot.getItem();
                ItemStack held = carried;
                if (held.overrideStackedOnOther(slot, action, player) || inSlot.overrideOtherStackedOnMe(held, slot, action, player, createCarriedSlotAccess())) return;
                boolean primary = action == ClickAction.PRIMARY;
                if (inSlot.isEmpty()) {
                    if (!held.isEmpty()) setCarried(slot.safeInsert(held, primary ? held.getCount() : 1));
                } else if (slot.mayPickup(player)) {
                    if (held.isEmpty()) {
                        slot.tryRemove(primary ? inSlot.getCount() : (inSlot.getCount() + 1) / 2, Integer.MAX_VALUE, player).ifPresent(s -> { setCarried(s); slot.onTake(player, s); });
                    } else if (slot.mayPlace(held)) {
                        if (ItemStack.isSameItemSameComponents(inSlot, held)) setCarried(slot.safeInsert(held, primary ? held.getCount() : 1));
                        else if (held.getCount() <= slot.getMaxStackSize(held)) { setCarried(inSlot); slot.setByPlayer(held); }
                    } else if (ItemStack.isSameItemSameComponents(inSlot, held)) {
                        slot.tryRemove(inSlot.getCount(), held.getMaxStackSize() - held.getCount(), player).ifPresent(s -> { held.grow(s.getCount()); slot.onTake(player, s); });
                    }
                }
                slot.setChanged();
            }
        } else if (clickType == ClickType.SWAP && slotId >= 0 && (button >= 0 && button < 9 || button == Inventory.SLOT_OFFHAND)) {
            Slot slot = slots.get(slotId);
            ItemStack hot = inventory.getItem(button);
            ItemStack inSlot = slot.getItem();
            if (hot.isEmpty() && inSlot.isEmpty()) return;
            if (hot.isEmpty()) {
                if (slot.mayPickup(player)) { inventory.setItem(button, inSlot); slot.setByPlayer(ItemStack.EMPTY); slot.onTake(player, inSlot); }
            } else if (inSlot.isEmpty()) {
                if (slot.mayPlace(hot)) {
                    int max = slot.getMaxStackSize(hot);
                    if (hot.getCount() > max) slot.setByPlayer(hot.split(max));
                    else { inventory.setItem(button, ItemStack.EMPTY); slot.setByPlayer(hot); }
                }
            } else if (slot.mayPickup(player) && slot.mayPlace(hot)) {
                int max = slot.getMaxStackSize(hot);
                if (hot.getCount() > max) {
                    slot.setByPlayer(hot.split(max));
                    slot.onTake(player, inSlot);
                    if (!inventory.add(inSlot)) player.drop(inSlot, true);
                } else { inventory.setItem(button, inSlot); slot.setByPlayer(hot); slot.onTake(player, inSlot); }
            }
        } else if (clickType == ClickType.THROW && carried.isEmpty() && slotId >= 0) {
            Slot slot = slots.get(slotId);
            ItemStack s = slot.safeTake(button == 0 ? 1 : slot.getItem().getCount(), Integer.MAX_VALUE, player);
            if (!s.isEmpty()) player.drop(s, true);
        }
    }

    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        int i = reverse ? end - 1 : start;
        if (stack.isStackable()) {
            while (!stack.isEmpty() && (reverse ? i >= start : i < end)) {
                Slot slot = slots.get(i);
                ItemStack cur = slot.getItem();
                if (!cur.isEmpty() && ItemStack.isSameItemSameComponents(stack, cur)) {
                    int max = slot.getMaxStackSize(cur);
                    int n = Math.min(stack.getCount(), max - cur.getCount());
                    if (n > 0) { stack.shrink(n); cur.grow(n); slot.set(cur); moved = true; }
                }
                i += reverse ? -1 : 1;
            }
        }
        if (!stack.isEmpty()) {
            i = reverse ? end - 1 : start;
            while (reverse ? i >= start : i < end) {
                Slot slot = slots.get(i);
                if (slot.getItem().isEmpty() && slot.mayPlace(stack)) {
                    slot.setByPlayer(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
                    slot.setChanged();
                    moved = true;
                    break;
                }
                i += reverse ? -1 : 1;
            }
        }
        return moved;
    }
}
