/*
 * Builds the feeding trough screen. The client constructor uses an empty container, empty data and
 * no block entity. The server factory passes the block entity both as the slot container and as
 * the target for buttons. Slots run feed row first, then 27 inventory slots, then the hotbar. The
 * getters decode synced ContainerData: the animal cap, the selected type, the entry count, the
 * scroll offset, and a type id and count for each visible row, located through rowField.
 * clickMenuButton acts only on the instance that holds the block entity.
 */
package com.telretra.bingagriculture.menu;

import com.telretra.bingagriculture.block.entity.FeedingTroughBlockEntity;
import com.telretra.bingagriculture.registry.ModMenus;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * 饲料槽界面：一行 9 格饲料 · 玩家背包；上限、候选列表与选择走 ContainerData
 * （布局见 {@code FeedingTroughBlockEntity.DATA_*}），按钮由 {@link #clickMenuButton} 转给方块实体。
 */
public class FeedingTroughMenu extends AbstractContainerMenu {
    /** 背包第一行 y（界面的「背包」标签在 116）。 */
    private static final int PLAYER_INV_Y = 128;

    private final Container container;
    private final ContainerData data;
    /** 仅服务端有：按钮要改它。 */
    @Nullable
    private final FeedingTroughBlockEntity trough;

    /** 客户端。 */
    public FeedingTroughMenu(int containerId, Inventory inventory) {
        // Sizes match the block entity's SLOTS and DATA_COUNT so that sync has a slot for every
        // synced value. The null trough makes button clicks a no-op here.
        this(containerId, inventory, new SimpleContainer(FeedingTroughBlockEntity.SLOTS),
                new SimpleContainerData(FeedingTroughBlockEntity.DATA_COUNT), null);
    }

    public static FeedingTroughMenu server(int containerId, Inventory inventory,
                                           FeedingTroughBlockEntity trough, ContainerData data) {
        // The trough is passed twice: once as the Container behind the slots and once as the block
        // entity that buttons change.
        return new FeedingTroughMenu(containerId, inventory, trough, data, trough);
    }

    private FeedingTroughMenu(int containerId, Inventory inventory, Container container, ContainerData data,
                              @Nullable FeedingTroughBlockEntity trough) {
        super(ModMenus.FEEDING_TROUGH.get(), containerId);
        this.container = container;
        this.data = data;
        this.trough = trough;
        container.startOpen(inventory.player);

        for (int col = 0; col < FeedingTroughBlockEntity.FEED_SLOTS; col++) {
            // Feed slots sit in one row at y 18, with x = 8 + col*18.
            this.addSlot(new Slot(container, col, 8 + col * 18, 18));
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.addSlot(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, PLAYER_INV_Y + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            // The hotbar is 58 below the first inventory row: three rows of 18 make 54, plus a
            // 4-pixel gap.
            this.addSlot(new Slot(inventory, col, 8 + col * 18, PLAYER_INV_Y + 58));
        }
        this.addDataSlots(data);
    }

    public int getMaxAnimals() {
        return data.get(FeedingTroughBlockEntity.DATA_MAX_ANIMALS);
    }

    @Nullable
    public EntityType<?> getSelected() {
        // The selected type travels as a numeric registry id, and typeById turns any negative
        // value into null.
        return typeById(data.get(FeedingTroughBlockEntity.DATA_SELECTED));
    }

    public int getEntryCount() {
        return data.get(FeedingTroughBlockEntity.DATA_ENTRY_COUNT);
    }

    public int getScroll() {
        return data.get(FeedingTroughBlockEntity.DATA_SCROLL);
    }

    /** 可见第 {@code row} 行的动物类型；空行为 null。 */
    @Nullable
    public EntityType<?> getRowType(int row) {
        return typeById(data.get(rowField(row, FeedingTroughBlockEntity.ROW_OFFSET_TYPE)));
    }

    public int getRowCount(int row) {
        return data.get(rowField(row, FeedingTroughBlockEntity.ROW_OFFSET_COUNT));
    }

    private static int rowField(int row, int offset) {
        // Each visible row owns ROW_STRIDE consecutive data slots after DATA_ROWS_START. For
        // example, row 1's count is at DATA_ROWS_START + ROW_STRIDE + ROW_OFFSET_COUNT.
        return FeedingTroughBlockEntity.DATA_ROWS_START + row * FeedingTroughBlockEntity.ROW_STRIDE + offset;
    }

    @Nullable
    private static EntityType<?> typeById(int id) {
        // Any negative id stands for "no type"; zero and above are looked up in the entity type
        // registry.
        return id < 0 ? null : BuiltInRegistries.ENTITY_TYPE.byId(id);
    }

    /** 0/1：上限 -1/+1；2/3：-10/+10；4/5：列表上/下滚一行；10..12：选中可见行 0..2。 */
    @Override
    public boolean clickMenuButton(Player player, int id) {
        // On the client copy trough is null, so every button reports false there.
        if (trough == null) return false;
        switch (id) {
            case 0 -> trough.adjustMaxAnimals(-1);
            case 1 -> trough.adjustMaxAnimals(1);
            case 2 -> trough.adjustMaxAnimals(-10);
            case 3 -> trough.adjustMaxAnimals(10);
            case 4 -> trough.scrollBy(-1);
            case 5 -> trough.scrollBy(1);
            default -> {
                // Ids 6..9, and any id at or past 10+VISIBLE_ROWS, are rejected. If VISIBLE_ROWS
                // is 3, id 12 selects row 2 and id 13 returns false.
                if (id < 10 || id >= 10 + FeedingTroughBlockEntity.VISIBLE_ROWS) return false;
                trough.selectRow(id - 10);
            }
        }
        // True only for ids that reached the block entity.
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        int troughSlots = FeedingTroughBlockEntity.SLOTS;
        // Indices below SLOTS are the trough's, and they empty into the player slots, filling from
        // the hotbar end. Player stacks may go into any trough slot, since this menu applies no
        // item filter.
        if (index < troughSlots) {
            if (!this.moveItemStackTo(stack, troughSlots, this.slots.size(), true)) return ItemStack.EMPTY;
        } else if (!this.moveItemStackTo(stack, 0, troughSlots, false)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        // The pre-move copy signals a move, while the EMPTY returns stop the shift-click.
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return container.stillValid(player);
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // Pairs with startOpen in the constructor.
        container.stopOpen(player);
    }
}
