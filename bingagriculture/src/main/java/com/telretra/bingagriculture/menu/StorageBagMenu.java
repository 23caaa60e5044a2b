/*
 * Builds the screen for the bag held in one hand. The bag's item handler backs the first
 * tier.slots() menu slots. BagFilter.SLOTS ghost slots follow, reading and writing the bag's
 * filter, then the 27 inventory slots and the hotbar. A bag slot takes an item only if the
 * content's accepts check and the bag's filter both allow it. clicked keeps filter slots out of
 * normal item movement and blocks swaps onto the bag's slot. The menu stays valid while the same
 * item type is in that hand.
 */
package com.telretra.bingagriculture.menu;

import com.telretra.bingagriculture.item.BagFilter;
import com.telretra.bingagriculture.item.StorageBagContent;
import com.telretra.bingagriculture.item.StorageBagItem;
import com.telretra.bingagriculture.item.StorageBagTier;
import com.telretra.bingagriculture.registry.ModMenus;

import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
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
 * 储物袋界面：手中那只袋子的格子 · 一行过滤幻影格（{@link FilterSlot}）· 玩家背包。
 * 几何按 {@link StorageBagTier}；打开期间袋子所在的格子锁住。
 */
public class StorageBagMenu extends AbstractContainerMenu {
    /** 幻影格不读写真正的容器，只是 Slot 构造需要一个。 */
    private static final Container GHOST = new SimpleContainer(BagFilter.SLOTS);

    private final StorageBagTier tier;
    private final InteractionHand hand;
    /**
     * The hand's stack at open time, used by mayPlace and the filter slots. Later reads go through
     * this reference.
     */
    private final ItemStack bag;
    private final IItemHandlerModifiable handler;
    /** 袋子在玩家背包里的格子：主手为选中的热键格，副手为副手格。 */
    private final int bagInventorySlot;

    public StorageBagMenu(StorageBagContent content, StorageBagTier tier, int containerId, Inventory inventory,
                          InteractionHand hand) {
        super(ModMenus.STORAGE_BAG.get(), containerId);
        this.tier = tier;
        this.hand = hand;
        this.bag = inventory.player.getItemInHand(hand);
        this.handler = StorageBagItem.handlerOf(bag);
        // The offhand has no menu slot here, so for it only the swap check in clicked applies.
        this.bagInventorySlot = hand == InteractionHand.MAIN_HAND ? inventory.selected : Inventory.SLOT_OFFHAND;

        for (int row = 0; row < tier.rows(); row++) {
            for (int col = 0; col < 9; col++) {
                this.addSlot(new SlotItemHandler(handler, row * 9 + col, 8 + col * 18, 18 + row * 18) {
                    @Override
                    public boolean mayPlace(ItemStack stack) {
                        // Both checks must pass. For example, a seed left out of the bag's filter
                        // is refused even by a seed bag.
                        return content.accepts(stack) && BagFilter.matches(bag, stack);
                    }
                });
            }
        }
        for (int i = 0; i < BagFilter.SLOTS; i++) {
            // For BASIC, three rows give a filter label y of 18+54+4 = 76, so filterY is 86.
            this.addSlot(new FilterSlot(bag, i, 8 + i * 18, tier.filterY()));
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.addSlot(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, tier.playerInvY() + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            // For a main-hand bag, the selected hotbar column becomes a locked slot.
            this.addSlot(col == bagInventorySlot
                    ? lockedSlot(inventory, col, 8 + col * 18, tier.hotbarY())
                    : new Slot(inventory, col, 8 + col * 18, tier.hotbarY()));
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

    public StorageBagTier getTier() {
        return tier;
    }

    @Override
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // Bounds are checked first because slot ids can be negative for clicks outside any slot.
        if (slotId >= 0 && slotId < this.slots.size() && this.slots.get(slotId) instanceof FilterSlot filter) {
            // 幻影格：拿着东西点击设为该条目（不消耗），空手点击清空。
            if (clickType == ClickType.PICKUP) filter.set(getCarried());
            return;
        }
        // 数字键/副手键也不能把袋子换走。
        if (clickType == ClickType.SWAP && button == bagInventorySlot) return;
        super.clicked(slotId, button, clickType, player);
    }

    /** Shift 点击：袋子 ↔ 背包。袋子格给出的是组件里的副本，所以剩下的要写回去。 */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem() || !slot.mayPickup(player)) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // Layout: the bag occupies 0..slots-1, filter slots come next, then the player slots. For
        // BASIC, the bag is 0..26 and the filter starts at 27.
        int bagSlots = tier.slots();
        if (index < bagSlots) {
            // The target range begins past the filter slots, so nothing is shifted into a ghost
            // slot.
            if (!this.moveItemStackTo(stack, bagSlots + BagFilter.SLOTS, this.slots.size(), true)) {
                return ItemStack.EMPTY;
            }
            // Writing back through set removes the moved part from the bag's contents.
            slot.set(stack);
        } else {
            // 袋子的处理器自己会挡掉不收的、被过滤掉的物品。
            ItemStack rest = ItemHandlerHelper.insertItemStacked(handler, stack, false);
            // If nothing was inserted, EMPTY ends the shift-click and the player slot is
            // unchanged.
            if (rest.getCount() == stack.getCount()) return ItemStack.EMPTY;
            slot.set(rest);
        }
        return original;
    }

    /** 袋子还在那只手里才有效。 */
    @Override
    public boolean stillValid(Player player) {
        // Compares item type only, so another bag of the same item in that hand still passes.
        return player.getItemInHand(hand).getItem() == bag.getItem();
    }

    /** 过滤幻影格：显示袋子的过滤条目；只能由 {@link #clicked} 设置，不放入也不拿出物品。 */
    public static class FilterSlot extends Slot {
        private final ItemStack bag;
        private final int index;

        FilterSlot(ItemStack bag, int index, int x, int y) {
            // One static container is shared by every filter slot. getItem and set are overridden,
            // so its contents are not read or written by these slots.
            super(GHOST, index, x, y);
            this.bag = bag;
            this.index = index;
        }

        @Override
        public ItemStack getItem() {
            return BagFilter.itemAt(bag, index);
        }

        @Override
        public void set(ItemStack stack) {
            BagFilter.set(bag, index, stack);
        }

        @Override
        public ItemStack remove(int amount) {
            // Returning EMPTY means nothing can be taken from a ghost slot.
            return ItemStack.EMPTY;
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return false;
        }

        @Override
        public boolean mayPickup(Player player) {
            return false;
        }
    }
}
