/*
 * Shows a coop's contents as one row of take-only slots above the player's inventory. The client
 * starts with an empty container of SLOTS size that the server fills by sync, while the server
 * passes the block entity's container. startOpen in the constructor pairs with stopOpen in
 * removed. Shift-click moves items only out of the coop.
 */
package com.telretra.bingagriculture.menu;

import com.telretra.bingagriculture.block.entity.PoultryCoopBlockEntity;
import com.telretra.bingagriculture.registry.ModMenus;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * 家禽窝界面：一行窝里的蛋（只取不放）· 玩家背包，布局同单行箱子。
 */
public class PoultryCoopMenu extends AbstractContainerMenu {
    private static final int PLAYER_INV_Y = 49;

    private final Container container;

    /** 客户端：空容器，打开后由服务端同步。 */
    public PoultryCoopMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, new SimpleContainer(PoultryCoopBlockEntity.SLOTS));
    }

    public PoultryCoopMenu(int containerId, Inventory inventory, Container container) {
        super(ModMenus.POULTRY_COOP.get(), containerId);
        this.container = container;
        container.startOpen(inventory.player);

        for (int col = 0; col < PoultryCoopBlockEntity.SLOTS; col++) {
            // Refusing placement blocks both direct drops and shift-click moves into the coop.
            this.addSlot(new Slot(container, col, 8 + col * 18, 18) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return false;
                }
            });
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Inventory index col+row*9+9 leaves 0..8 for the hotbar.
                this.addSlot(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, PLAYER_INV_Y + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            // With the inventory at 49, the hotbar sits at 49+58 = 107.
            this.addSlot(new Slot(inventory, col, 8 + col * 18, PLAYER_INV_Y + 58));
        }
    }

    /** Shift 点击只把窝里的东西收进背包。 */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        // A player-side index returns EMPTY at once, so shift-clicking in the inventory does
        // nothing.
        if (index >= PoultryCoopBlockEntity.SLOTS || !slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // Fills from the last index, so the hotbar is tried before the main inventory.
        if (!this.moveItemStackTo(stack, PoultryCoopBlockEntity.SLOTS, this.slots.size(), true)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return container.stillValid(player);
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        container.stopOpen(player);
    }
}
