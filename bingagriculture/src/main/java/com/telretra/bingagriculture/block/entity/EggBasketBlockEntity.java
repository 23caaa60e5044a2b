/*
 * Block entity behind the placed egg basket. It has 27 slots that take only what
 * StorageBagContent.EGGS accepts, shared by the menu, by hoppers on every face and by saving.
 * fromItem fills the slots from a basket item's container component, and toItem builds a new
 * basket item from the slots, so the eggs can move between the item and the block.
 */
package com.telretra.bingagriculture.block.entity;

import com.telretra.bingagriculture.item.StorageBagContent;
import com.telretra.bingagriculture.menu.EggBasketMenu;
import com.telretra.bingagriculture.registry.ModBlockEntities;
import com.telretra.bingagriculture.registry.ModItems;

import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * 放在地上的禽蛋筐：27 格，只收禽蛋（{@link StorageBagContent#EGGS}）。
 * 内容与禽蛋筐物品的 {@code DataComponents.CONTAINER} 互相转换：放下时读入，拆下时写回。
 */
public class EggBasketBlockEntity extends BlockEntity implements WorldlyContainer, MenuProvider {
    public static final int SLOTS = 27;

    /**
     * Fixed at SLOTS entries. Empty slots hold ItemStack.EMPTY, never null.
     */
    private final NonNullList<ItemStack> items = NonNullList.withSize(SLOTS, ItemStack.EMPTY);
    /**
     * Built once and returned for every face, so callers must not modify it.
     */
    private final int[] allSlots = IntStream.range(0, SLOTS).toArray();

    public EggBasketBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.EGG_BASKET.get(), pos, state);
    }

    /** 把禽蛋筐物品里装的蛋搬进方块。 */
    public void fromItem(ItemStack basket) {
        // Clearing first means slots the component leaves unset end up empty rather than keeping
        // old stacks. A basket without the component yields an empty block.
        items.clear();
        basket.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY).copyInto(items);
        setChanged();
    }

    /** 装着篮中所有蛋的禽蛋筐物品。 */
    public ItemStack toItem() {
        // Each call builds a new item and leaves this block's slots as they are.
        ItemStack basket = new ItemStack(ModItems.EGG_BASKET.get());
        basket.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(items));
        return basket;
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // loadAllItems only fills the slots named in the tag, so clearing first keeps missing
        // slots empty.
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
        // Marks the entity changed only when something was actually taken. An empty slot or a zero
        // amount changes nothing.
        if (!res.isEmpty()) setChanged();
        return res;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        // Takes the whole stack without marking the entity changed.
        return ContainerHelper.takeItem(items, slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
        // Trims the stored stack in place to the smaller of the container limit and the item's own
        // limit, so 20 eggs become 16.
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

    // —— WorldlyContainer ——（任意面可进可出，但只进禽蛋。）

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        // Anything that EGGS rejects is refused, whichever side inserts it.
        return StorageBagContent.EGGS.accepts(stack);
    }

    @Override
    public int[] getSlotsForFace(Direction side) {
        return allSlots;
    }

    @Override
    public boolean canPlaceItemThroughFace(int slot, ItemStack stack, @Nullable Direction dir) {
        return canPlaceItem(slot, stack);
    }

    @Override
    public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction dir) {
        // Extraction is never restricted, so hoppers can pull any slot from any side.
        return true;
    }

    // —— MenuProvider ——

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.bing_agriculture.egg_basket");
    }

    @Override
    public @Nullable AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        // Passes this entity as the container, so the menu works directly on these slots.
        return new EggBasketMenu(containerId, playerInventory, this);
    }
}
