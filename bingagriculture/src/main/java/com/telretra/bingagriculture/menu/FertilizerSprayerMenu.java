/*
 * Opens the fuel storage of a sprayer item in a given inventory slot. fuelHandler wraps that
 * stack, and its 27 slots come first in the menu, followed by the 27 main inventory slots and the
 * hotbar. When the sprayer sits in the hotbar, its slot is locked against pickup and placement,
 * and clicked also blocks number-key swaps onto it. The menu keeps no Container, and stays valid
 * only while that slot still holds a sprayer.
 */
package com.telretra.bingagriculture.menu;

import com.telretra.bingagriculture.item.FertilizerSprayerItem;
import com.telretra.bingagriculture.registry.ModMenus;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * 肥料喷洒器界面：背包第 {@code slot} 格里那台喷洒器的 27 个燃料格（只收燃料）· 玩家背包。
 * 打开期间喷洒器所在的格子锁住，不能拿走或交换。
 */
public class FertilizerSprayerMenu extends AbstractContainerMenu {
    private static final int PLAYER_INV_Y = 85;

    private final int sprayerSlot;
    private final IItemHandlerModifiable fuel;

    public FertilizerSprayerMenu(int containerId, Inventory inventory, int slot) {
        super(ModMenus.FERTILIZER_SPRAYER.get(), containerId);
        this.sprayerSlot = slot;
        // The handler wraps whatever stack is in the slot at open time, so every fuel slot reads
        // and writes that item.
        this.fuel = FertilizerSprayerItem.fuelHandler(inventory.getItem(slot));

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Three rows of nine give fuel indices 0..26 as row*9+col, drawn from y 18.
                this.addSlot(new SlotItemHandler(fuel, row * 9 + col, 8 + col * 18, 18 + row * 18) {
                    @Override
                    public boolean mayPlace(ItemStack stack) {
                        return FertilizerSprayerItem.isFuel(stack);
                    }
                });
            }
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.addSlot(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, PLAYER_INV_Y + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            // Only the hotbar column equal to the sprayer's slot is swapped for a locked slot.
            this.addSlot(col == slot
                    ? lockedSlot(inventory, col, 8 + col * 18, PLAYER_INV_Y + 58)
                    : new Slot(inventory, col, 8 + col * 18, PLAYER_INV_Y + 58));
        }
    }

    /** 打开界面的那件物品所在的格子：不能拿起，也不能放东西进去。 */
    private static Slot lockedSlot(Inventory inventory, int slot, int x, int y) {
        return new Slot(inventory, slot, x, y) {
            @Override
            public boolean mayPickup(Player player) {
                return false;
            }

            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }
        };
    }

    @Override
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // 数字键也不能把喷洒器换走。
        if (clickType == ClickType.SWAP && button == sprayerSlot) return;
        super.clicked(slotId, button, clickType, player);
    }

    /** Shift 点击：燃料 ↔ 背包。燃料格给出的是组件里的副本，所以剩下的要写回去。 */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        // The mayPickup check stops a shift-click on the locked sprayer slot.
        if (!slot.hasItem() || !slot.mayPickup(player)) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // Indices below SLOTS are fuel slots, and they empty into the player slots from the hotbar
        // end.
        if (index < FertilizerSprayerItem.SLOTS) {
            if (!this.moveItemStackTo(stack, FertilizerSprayerItem.SLOTS, this.slots.size(), true)) {
                return ItemStack.EMPTY;
            }
            // Writing the shrunken stack back through set is what removes the moved part from the
            // sprayer.
            slot.set(stack);
        } else {
            if (!FertilizerSprayerItem.isFuel(stack)) return ItemStack.EMPTY;
            // insertItemStacked tops up matching stacks first, then uses empty slots. rest is
            // whatever did not fit.
            ItemStack rest = ItemHandlerHelper.insertItemStacked(fuel, stack, false);
            // If nothing fit, EMPTY ends the shift-click without touching the source slot.
            if (rest.getCount() == stack.getCount()) return ItemStack.EMPTY;
            slot.set(rest);
        }
        return original;
    }

    /** 喷洒器还在原来的格子里才有效。 */
    @Override
    public boolean stillValid(Player player) {
        // Only the item type is checked, so any sprayer in that slot keeps the menu open.
        return player.getInventory().getItem(sprayerSlot).getItem() instanceof FertilizerSprayerItem;
    }
}
