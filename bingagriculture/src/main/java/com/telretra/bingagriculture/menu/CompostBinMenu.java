/*
 * Builds the compost bin screen over a Container and ContainerData. On the client these are empty
 * placeholders that server sync fills, and on the server they are the block entity's own. Both
 * factories go through one constructor, so the slot order is the same on each side: input rows,
 * one output slot, the 27 main inventory slots, then the hotbar. quickMoveStack relies on that
 * order, with bin slots first. The progress and compost getters only read the data slots that
 * addDataSlots registers.
 */
package com.telretra.bingagriculture.menu;

import com.telretra.bingagriculture.block.CompostBinTier;
import com.telretra.bingagriculture.block.entity.CompostBinBlockEntity;
import com.telretra.bingagriculture.registry.ModMenus;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * 堆肥箱界面：输入行（只收可堆肥物）· 输出槽（只取不放）· 玩家背包。几何按 {@link CompostBinTier}。
 * 进度与堆肥量走 ContainerData（下标见 {@code CompostBinBlockEntity.DATA_*}）。
 */
public class CompostBinMenu extends AbstractContainerMenu {
    /** 输出槽 x：进度条右边、最后一列。 */
    private static final int OUTPUT_X = 152;

    private final CompostBinTier tier;
    private final Container container;
    private final ContainerData data;

    /** 客户端：空容器与空数据，打开后由服务端同步。 */
    public static CompostBinMenu client(CompostBinTier tier, int containerId, Inventory inventory) {
        return new CompostBinMenu(tier, containerId, inventory, new SimpleContainer(tier.slotCount()),
                new SimpleContainerData(CompostBinBlockEntity.DATA_COUNT));
    }

    /** 服务端：直接挂在方块实体上。 */
    public static CompostBinMenu server(CompostBinTier tier, int containerId, Inventory inventory,
                                        Container container, ContainerData data) {
        return new CompostBinMenu(tier, containerId, inventory, container, data);
    }

    private CompostBinMenu(CompostBinTier tier, int containerId, Inventory inventory,
                           Container container, ContainerData data) {
        // The menu type is picked from the tier, and the same tier also sets how many input rows
        // follow.
        super(tier == CompostBinTier.ADVANCED ? ModMenus.ADVANCED_COMPOST_BIN.get() : ModMenus.COMPOST_BIN.get(),
                containerId);
        this.tier = tier;
        this.container = container;
        this.data = data;
        // Paired with stopOpen in removed, so the container sees every open matched by a close.
        container.startOpen(inventory.player);

        for (int row = 0; row < tier.rows(); row++) {
            for (int col = 0; col < 9; col++) {
                // Container index is row*9+col. For example, row 1, column 2 is index 11, drawn at
                // x 8+36=44, y 18+18=36.
                this.addSlot(new Slot(container, row * 9 + col, 8 + col * 18, 18 + row * 18) {
                    @Override
                    public boolean mayPlace(ItemStack stack) {
                        return CompostBinBlockEntity.isCompostable(stack);
                    }
                });
            }
        }
        // Output index comes from the tier, not from the loop. The slot refuses any placement but
        // can still be taken from.
        this.addSlot(new Slot(container, tier.outputSlot(), OUTPUT_X, tier.barY()) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }
        });

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Adding 9 skips the hotbar indices 0..8, so row 0, column 0 is inventory slot 9.
                this.addSlot(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, tier.playerInvY() + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.addSlot(new Slot(inventory, col, 8 + col * 18, tier.hotbarY()));
        }
        // Registers the data so the progress and compost values are synced to the client copy that
        // the getters read.
        this.addDataSlots(data);
    }

    public CompostBinTier getTier() {
        return tier;
    }

    /** 进度条在 {@code width} 像素中应填多宽。 */
    public int getProgressWidth(int width) {
        int total = data.get(CompostBinBlockEntity.DATA_TOTAL_TIME);
        int progress = data.get(CompostBinBlockEntity.DATA_PROGRESS);
        // Example: total 200, progress 50, width 24 gives 50*24/200 = 6 pixels. The long cast
        // keeps the product from overflowing int, a total of zero or less gives 0, and min caps
        // the result at width if progress exceeds total.
        return total <= 0 ? 0 : (int) Math.min(width, (long) progress * width / total);
    }

    public int getCompost() {
        return data.get(CompostBinBlockEntity.DATA_COMPOST);
    }

    public int getMaxCompost() {
        return data.get(CompostBinBlockEntity.DATA_MAX_COMPOST);
    }

    /** Shift 点击：箱内（含骨粉）→ 背包；背包里的可堆肥物 → 输入栏。 */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // Menu indices below slotCount are treated as the bin's own. From there, stacks go to the
        // player slots, filling from the last index, so the hotbar is tried first.
        int binSlots = tier.slotCount();
        if (index < binSlots) {
            if (!this.moveItemStackTo(stack, binSlots, this.slots.size(), true)) return ItemStack.EMPTY;
        } else if (!CompostBinBlockEntity.isCompostable(stack)
                || !this.moveItemStackTo(stack, 0, tier.inputSlots(), false)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            // A fully moved stack clears the source slot; a partial move only marks it changed.
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        // Returning the pre-move copy signals that something moved, while EMPTY stops the
        // shift-click.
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
