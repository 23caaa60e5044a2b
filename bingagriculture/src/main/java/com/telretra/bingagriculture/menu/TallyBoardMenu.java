/*
 * Slotless menu for a tally board that remembers the board's block position. It routes button
 * clicks to that position's block entity and closes when the block changes or the player moves
 * away. ModNetwork reads pos() to find which board a rename packet targets.
 */
package com.telretra.bingagriculture.menu;

import com.telretra.bingagriculture.block.entity.TallyBoardBlockEntity;
import com.telretra.bingagriculture.registry.ModBlocks;
import com.telretra.bingagriculture.registry.ModMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;

/** 计数板的菜单：携带方块位置，并把按钮点击转交给方块实体处理（见 {@link #clickMenuButton}）。 */
public class TallyBoardMenu extends AbstractContainerMenu {

    private final BlockPos pos;
    private final ContainerLevelAccess access;

    public TallyBoardMenu(int containerId, Inventory inventory, BlockPos pos) {
        super(ModMenus.TALLY_BOARD.get(), containerId);
        this.pos = pos;
        // Binds the player's level and this position, so that evaluate in clickMenuButton and the
        // stillValid check both act on that one block.
        this.access = ContainerLevelAccess.create(inventory.player.level(), pos);
    }

    public BlockPos pos() {
        return pos;
    }

    /** 将按钮点击转交给该位置的计数板方块实体；不是计数板时返回 false。 */
    @Override
    public boolean clickMenuButton(Player player, int id) {
        return access.evaluate((level, p) -> level.getBlockEntity(p) instanceof TallyBoardBlockEntity board
                && board.handleButton(id), false);
    }

    /**
     * The menu has no slots, so shift-click has nothing to move; returning EMPTY ends the move at
     * once.
     */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // Closes the menu when the block at pos is no longer a tally board or the player is no
        // longer close enough to it.
        return stillValid(access, player, ModBlocks.TALLY_BOARD.get());
    }
}
