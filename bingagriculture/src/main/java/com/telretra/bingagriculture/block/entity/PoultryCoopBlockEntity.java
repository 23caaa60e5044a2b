/*
 * Block entity holding up to nine stacks of what poultry lay. layEgg and store fill it, placing a
 * whole stack or nothing after roomFor has counted the free space. Hoppers may take from every
 * face but may never insert. The same slots serve the menu and saving.
 */
package com.telretra.bingagriculture.block.entity;

import com.telretra.bingagriculture.menu.PoultryCoopMenu;
import com.telretra.bingagriculture.registry.ModBlockEntities;

import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * 家禽窝里下好的蛋（和顺带掉的羽毛、海龟壳）。
 *
 * - 只由家禽（LayInCoopGoal / TurtleNestInCoopGoal）往里放；漏斗等只能从任意面取出，不能放入。
 * - 玩家打开界面取蛋，或用禽蛋筐潜行右键一次收走。
 */
public class PoultryCoopBlockEntity extends BlockEntity implements WorldlyContainer, MenuProvider {
    public static final int SLOTS = 9;
    /** 下蛋时顺带留下羽毛的概率。 */
    private static final float FEATHER_CHANCE = 0.25F;

    private final NonNullList<ItemStack> items = NonNullList.withSize(SLOTS, ItemStack.EMPTY);
    private final int[] allSlots = IntStream.range(0, SLOTS).toArray();

    public PoultryCoopBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.POULTRY_COOP.get(), pos, state);
    }

    /** 窝里还放得下至少一个这种物品吗。 */
    public boolean hasRoomFor(Item item) {
        // Tests a one-item stack, so any free space at all counts, even one spare place on a
        // partial stack.
        return roomFor(new ItemStack(item)) > 0;
    }

    /**
     * 家禽下一颗蛋：蛋放得下才放；放成了且有羽毛时，再按概率放一根羽毛（放不下就算了）。
     *
     * @return 蛋是否进了窝
     */
    public boolean layEgg(RandomSource random, ItemStack egg, ItemStack feather) {
        // The feather is tried only after the egg went in. If the feather does not fit it is not
        // stored, and the result still reports success.
        if (!store(egg)) return false;
        if (!feather.isEmpty() && random.nextFloat() < FEATHER_CHANCE) {
            store(feather);
        }
        return true;
    }

    /** 整堆放入，放不下整堆就一个也不放。 */
    public boolean store(ItemStack stack) {
        // Checking room before touching any slot is what makes the insert all or nothing. An empty
        // stack is rejected, and the copy leaves the caller's stack unchanged.
        if (stack.isEmpty() || roomFor(stack) < stack.getCount()) return false;
        ItemStack rest = stack.copy();
        // 先叠到同种物品上，再占空格。
        for (int i = 0; i < SLOTS && !rest.isEmpty(); i++) {
            ItemStack inSlot = items.get(i);
            if (!inSlot.isEmpty() && ItemStack.isSameItemSameComponents(inSlot, rest)) {
                // For example, a slot with 14 of 16 eggs and 5 eggs to store gives moved = 2,
                // which leaves 3 for the empty-slot pass.
                int moved = Math.min(rest.getCount(), inSlot.getMaxStackSize() - inSlot.getCount());
                inSlot.grow(moved);
                rest.shrink(moved);
            }
        }
        for (int i = 0; i < SLOTS && !rest.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                // split takes at most one full stack per empty slot. The earlier room check
                // guarantees that rest is used up by the end.
                items.set(i, rest.split(rest.getMaxStackSize()));
            }
        }
        setChanged();
        return true;
    }

    /** 这种物品（按它的堆叠上限）还能再放多少个。 */
    private int roomFor(ItemStack stack) {
        int room = 0;
        for (ItemStack inSlot : items) {
            if (inSlot.isEmpty()) {
                // An empty slot counts the full stack size of the item being stored.
                room += stack.getMaxStackSize();
            } else if (ItemStack.isSameItemSameComponents(inSlot, stack)) {
                // Math.max stops an overfull stack from subtracting room. For example, slots
                // holding 16, 16 and 10 eggs plus six empty slots give 0 + 0 + 6 + 6 × 16 = 102.
                room += Math.max(0, inSlot.getMaxStackSize() - inSlot.getCount());
            }
        }
        return room;
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Cleared first because loadAllItems only writes the slots present in the tag.
        items.clear();
        ContainerHelper.loadAllItems(tag, items, registries);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ContainerHelper.saveAllItems(tag, items, registries);
    }

    // —— Container ——

    @Override
    public int getContainerSize() {
        return SLOTS;
    }

    @Override
    public boolean isEmpty() {
        for (ItemStack s : items) if (!s.isEmpty()) return false;
        return true;
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack res = ContainerHelper.removeItem(items, slot, amount);
        // Only a real removal marks the entity changed.
        if (!res.isEmpty()) setChanged();
        return res;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        return ContainerHelper.takeItem(items, slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
        // Trims the stored stack in place to the smaller of the container limit and the item
        // limit.
        stack.limitSize(getMaxStackSize(stack));
        setChanged();
    }

    @Override
    public boolean stillValid(Player player) {
        return Container.stillValidBlockEntity(this, player);
    }

    @Override
    public void clearContent() {
        items.clear();
        setChanged();
    }

    // —— WorldlyContainer ——（任意面都只出不进。）

    @Override
    public int[] getSlotsForFace(Direction side) {
        return allSlots;
    }

    @Override
    public boolean canPlaceItemThroughFace(int slot, ItemStack stack, @Nullable Direction dir) {
        // Refuses every face, so automated insertion never reaches the slots; store and layEgg
        // fill them instead.
        return false;
    }

    @Override
    public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction dir) {
        return true;
    }

    // —— MenuProvider ——

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.bing_agriculture.poultry_coop");
    }

    @Override
    public @Nullable AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        // The menu receives this entity and works on its slots directly.
        return new PoultryCoopMenu(containerId, playerInventory, this);
    }
}
