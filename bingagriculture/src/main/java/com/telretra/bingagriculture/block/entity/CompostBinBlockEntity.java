/*
 * Runs the compost bin: each server tick advances progress while the bin is not full and holds
 * valuable input. When the interval ends, consumeInputs drains slots in order into the hidden
 * compost store. Then produceBoneMeal turns compost into bone meal in the output slot.
 * ContainerData exposes progress, compost, interval and capacity to the menu. Automation can
 * insert only compostable items into input slots and extract only from the output slot.
 */
package com.telretra.bingagriculture.block.entity;

import com.telretra.bingagriculture.Config;
import com.telretra.bingagriculture.block.CompostBinTier;
import com.telretra.bingagriculture.menu.CompostBinMenu;
import com.telretra.bingagriculture.registry.ModItemTags;

import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * 堆肥仓的物品与周期加工逻辑（挡位由 {@link CompostBinTier} 决定，基础/高级共用本类但槽数与容量不同）：
 *
 * - 输入栏：只收「种子」（{@code composts_as_seed}）与「作物」（{@code composts_as_crop}）标签的物品，
 *   各自的堆肥值取自 Config。高级多一行。
 * - 输出槽（输入栏之后）：可自动/手动取出骨粉；只做输出，不接受放入。
 * - 堆肥仓（隐藏）：满 {@code maxCompost} 后暂停。
 * - 进度：每过 tier.intervalTicks() 就从输入栏消耗物品换成堆肥。无可加工物品或堆肥已满时进度归零。
 * - 骨粉：堆肥 ≥ COMPOST_PER_BONE_MEAL 时，每满一份就往输出槽加一个骨粉，输出槽满或被占则停。
 */
public class CompostBinBlockEntity extends BlockEntity implements WorldlyContainer, MenuProvider {
    // 同步给客户端用于进度条 / 堆肥条。
    public static final int DATA_PROGRESS = 0;
    public static final int DATA_COMPOST = 1;
    public static final int DATA_TOTAL_TIME = 2;
    public static final int DATA_MAX_COMPOST = 3;
    /**
     * Four synced ints, indexes 0..3.
     */
    public static final int DATA_COUNT = 4;

    private final CompostBinTier tier;
    private final NonNullList<ItemStack> items;
    private final int[] allSlots;
    private int progress;  // [0, intervalTicks)，满了就消耗输入并清零
    private int compost;   // [0, tier.maxCompost]

    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case DATA_PROGRESS -> progress;
                case DATA_COMPOST -> compost;
                // Read from the tier on each call, so config values reach the menu as they stand
                // now.
                case DATA_TOTAL_TIME -> tier.intervalTicks();
                case DATA_MAX_COMPOST -> tier.maxCompost();
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            switch (index) {
                // Writes through set change only progress and compost; the two config-derived
                // indexes ignore them.
                case DATA_PROGRESS -> progress = value;
                case DATA_COMPOST -> compost = value;
                default -> {
                }
            }
        }

        @Override
        public int getCount() {
            return DATA_COUNT;
        }
    };

    public CompostBinBlockEntity(BlockEntityType<?> type, CompostBinTier tier, BlockPos pos, BlockState state) {
        super(type, pos, state);
        this.tier = tier;
        // Inventory size depends on the tier: 19 slots for BASIC, 28 for ADVANCED.
        this.items = NonNullList.withSize(tier.slotCount(), ItemStack.EMPTY);
        this.allSlots = IntStream.range(0, tier.slotCount()).toArray();
    }

    public CompostBinTier getTier() {
        return tier;
    }

    /** 这个物品能投进输入栏吗：只接受带「种子」或「作物」标签的物品。 */
    public static boolean isCompostable(ItemStack stack) {
        return !stack.isEmpty()
                && (stack.is(ModItemTags.COMPOSTS_AS_SEED) || stack.is(ModItemTags.COMPOSTS_AS_CROP));
    }

    /** 单个该种子/作物按 Config 折算的堆肥点数，0 表示不在任何标签里（不接受）。 */
    public static int compostValue(ItemStack stack) {
        if (stack.isEmpty()) return 0;
        // The seed tag is checked first, so an item carrying both tags is valued as a seed.
        if (stack.is(ModItemTags.COMPOSTS_AS_SEED)) return Config.SEED_VALUE.get();
        if (stack.is(ModItemTags.COMPOSTS_AS_CROP)) return Config.CROP_VALUE.get();
        return 0;
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, CompostBinBlockEntity be) {
        boolean changed = false;
        int maxCompost = be.tier.maxCompost();
        // 进度推进只在「有可加工的种子/作物」且「堆肥仓没满」时发生；否则进度归零。
        if (be.compost < maxCompost && be.hasValuableInput()) {
            be.progress++;
            // Example: a 5-second interval is 100 ticks. On the 100th qualifying tick, progress
            // resets and one consume pass runs.
            if (be.progress >= be.tier.intervalTicks()) {
                be.progress = 0;
                be.consumeInputs(maxCompost);
            }
            changed = true;
        } else if (be.progress != 0) {
            be.progress = 0;
            changed = true;
        }
        // Runs every tick, even while blocked, so output resumes as soon as the output slot has
        // room.
        if (be.produceBoneMeal()) changed = true;

        if (changed) be.setChanged();
    }

    /** 输入栏里有没有任何一样可加工的种子/作物（决定要不要推进进度）。 */
    private boolean hasValuableInput() {
        for (int i = 0; i < tier.inputSlots(); i++) {
            if (compostValue(items.get(i)) > 0) return true;
        }
        return false;
    }

    /**
     * 按槽位顺序逐个消耗输入栏的可加工物品，按各自点数增加堆肥，直到堆肥仓满为止。
     * 最后一个物品若超出剩余空间，多出的部分舍弃。跳过堆肥值为 0 的物品。
     */
    private void consumeInputs(int maxCompost) {
        for (int i = 0; i < tier.inputSlots(); i++) {
            // Stops the whole pass once the store is full; later slots keep their items.
            if (compost >= maxCompost) return;
            ItemStack stack = items.get(i);
            int per = compostValue(stack);
            if (per <= 0) continue;
            // One pass can drain whole stacks and several slots. Example: max 100, compost 95,
            // value 10 consumes one item and reaches 100, and the extra 5 points are lost.
            while (!stack.isEmpty() && compost < maxCompost) {
                compost = Math.min(maxCompost, compost + per);
                stack.shrink(1);
            }
            // An emptied stack is replaced with the shared EMPTY value.
            if (stack.isEmpty()) items.set(i, ItemStack.EMPTY);
        }
    }

    /**
     * 每满 COMPOST_PER_BONE_MEAL 堆肥就在输出槽加一个骨粉。输出槽若已是别的物品/满堆则停手。
     *
     * @return 是否动过状态（用于 setChanged）
     */
    private boolean produceBoneMeal() {
        int cost = Config.COMPOST_PER_BONE_MEAL.get();
        boolean produced = false;
        // Can make several bone meal in one tick. Example: compost 25 at cost 8 yields 3 if there
        // is room, leaving 1.
        while (compost >= cost) {
            ItemStack out = items.get(tier.outputSlot());
            if (out.isEmpty()) {
                items.set(tier.outputSlot(), new ItemStack(Items.BONE_MEAL));
            } else if (out.is(Items.BONE_MEAL) && out.getCount() < out.getMaxStackSize()) {
                out.grow(1);
            } else {
                // If the output holds another item or a full stack, the loop stops and the
                // remaining compost is kept.
                break;
            }
            compost -= cost;
            produced = true;
        }
        return produced;
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        items.clear();
        ContainerHelper.loadAllItems(tag, items, registries);
        // Missing keys read as 0.
        progress = tag.getInt("Progress");
        compost = tag.getInt("Compost");
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ContainerHelper.saveAllItems(tag, items, registries);
        tag.putInt("Progress", progress);
        tag.putInt("Compost", compost);
    }

    // —— Container ——

    @Override
    public int getContainerSize() {
        return tier.slotCount();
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
        // Trims to the container-wide maximum stack size rather than the item's own maximum.
        stack.limitSize(getMaxStackSize());
        setChanged();
    }

    @Override
    public boolean stillValid(Player player) {
        return Container.stillValidBlockEntity(this, player);
    }

    @Override
    public void clearContent() {
        items.clear();
    }

    // —— WorldlyContainer ——（输入栏可放入可加工物；输出槽只能取出。）

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        // The output slot index equals inputSlots, so it rejects every insertion.
        return slot < tier.inputSlots() && isCompostable(stack);
    }

    @Override
    public int[] getSlotsForFace(Direction side) {
        return allSlots;
    }

    @Override
    public boolean canPlaceItemThroughFace(int slot, ItemStack stack, @Nullable Direction dir) {
        // Automated insertion follows the same rules as manual placement.
        return canPlaceItem(slot, stack);
    }

    @Override
    public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction dir) {
        // Only the output slot can be extracted from any face, whatever the item.
        return slot == tier.outputSlot();
    }

    // —— MenuProvider ——

    @Override
    public Component getDisplayName() {
        // The display name key is chosen by tier.
        return Component.translatable(tier == CompostBinTier.ADVANCED
                ? "block.bing_agriculture.advanced_compost_bin"
                : "block.bing_agriculture.compost_bin");
    }

    @Override
    public @Nullable AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        // The menu is built for this tier and shares the live ContainerData.
        return CompostBinMenu.server(tier, containerId, playerInventory, this, data);
    }
}
