/*
 * Holds a feeding trough's nine feed slots and, for a menu, a list of the animal types nearby with
 * a count for each, one type the player picks and a per-type animal cap. Each server tick
 * refreshes the block's FEED state from the first non-empty slot. While a menu is open, it
 * recounts animals once a second and counts down the range preview, drawing particle outlines. The
 * menu reads everything through a read-only ContainerData that packs a three-row scroll window
 * into ten ints. Animals are matched against the chosen type and fed one item at a time from the
 * slots.
 */
package com.telretra.bingagriculture.block.entity;

import com.telretra.bingagriculture.Config;
import com.telretra.bingagriculture.block.FeedingTroughBlock;
import com.telretra.bingagriculture.block.TroughFeed;
import com.telretra.bingagriculture.menu.FeedingTroughMenu;
import com.telretra.bingagriculture.registry.ModBlockEntities;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

public class FeedingTroughBlockEntity extends BlockEntity implements WorldlyContainer, MenuProvider {

    public static final int FEED_SLOTS = 9;
    public static final int SLOTS = FEED_SLOTS;
    /**
     * Upper bound used when adjusting the cap; the lower bound is 0.
     */
    public static final int MAX_ANIMAL_LIMIT = 128;

    /** 面板一次显示的候选行数。 */
    public static final int VISIBLE_ROWS = 3;

    // ContainerData 槽位：[0]=上限, [1]=已选类型, [2]=候选数, [3]=滚动位置。
    // 从 [4] 起每个可见行占两格：[4+2i] = 实体类型注册 ID，[4+2i+1] = 数量。
    public static final int DATA_MAX_ANIMALS = 0;
    public static final int DATA_SELECTED = 1;
    public static final int DATA_ENTRY_COUNT = 2;
    public static final int DATA_SCROLL = 3;
    public static final int DATA_ROWS_START = 4;
    public static final int ROW_STRIDE = 2;
    public static final int ROW_OFFSET_TYPE = 0;
    public static final int ROW_OFFSET_COUNT = 1;
    /**
     * 4 + 3 × 2 = 10 data slots; the last visible row uses indices 8 and 9.
     */
    public static final int DATA_COUNT = DATA_ROWS_START + VISIBLE_ROWS * ROW_STRIDE;

    /** 表示没有实体类型（未选择或空行）。 */
    public static final int NO_TYPE = -1;

    /** 范围内的一种动物及其数量。 */
    public record Candidate(EntityType<?> type, int count) {}

    /** 负值表示跟随配置中的上限。 */
    private static final int FOLLOW_CONFIG = -1;

    private final NonNullList<ItemStack> items = NonNullList.withSize(SLOTS, ItemStack.EMPTY);
    /**
     * One shared array, 0 to 8, handed out for every face.
     */
    private final int[] allSlots = IntStream.range(0, SLOTS).toArray();

    /** 非负数为每种动物的固定上限，FOLLOW_CONFIG 表示跟随配置。 */
    private int maxAnimals = FOLLOW_CONFIG;

    /** 被选中的动物类型；null 表示未选择。 */
    @Nullable
    private EntityType<?> selected;

    /** 候选列表的滚动位置。 */
    private int scroll;

    /** 当前范围内的动物候选列表，仅服务端维护。 */
    private List<Candidate> candidates = List.of();

    /** 打开饲料槽菜单的玩家数，仅用于服务端决定是否主动刷新候选列表。 */
    private int openCount;

    /** 剩余预览 tick 数；为 0 表示不显示范围线。 */
    private int previewTicks;

    /**
     * Values are computed from live fields on each get, so menu sync always reflects current state
     * without copying.
     */
    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            switch (index) {
                case DATA_MAX_ANIMALS:
                    return getMaxAnimals();
                case DATA_SELECTED:
                    // Entity types travel as numeric registry IDs, with NO_TYPE (-1) for no
                    // selection.
                    return selected == null ? NO_TYPE : BuiltInRegistries.ENTITY_TYPE.getId(selected);
                case DATA_ENTRY_COUNT:
                    return candidates.size();
                case DATA_SCROLL:
                    return scroll;
                default:
                    // Example: index 7 gives row (7 - 4) / 2 = 1 and field 1, the count of the
                    // second visible row.
                    int row = (index - DATA_ROWS_START) / ROW_STRIDE;
                    int field = (index - DATA_ROWS_START) % ROW_STRIDE;
                    Candidate entry = rowAt(row);
                    if (entry == null) {
                        // Rows past the list end read as no type with count 0.
                        return field == ROW_OFFSET_TYPE ? NO_TYPE : 0;
                    }
                    return field == ROW_OFFSET_TYPE ? BuiltInRegistries.ENTITY_TYPE.getId(entry.type()) : entry.count();
            }
        }

        @Override
        public void set(int index, int value) {
            // 只读：忽略写入。
        }

        @Override
        public int getCount() {
            return DATA_COUNT;
        }
    };

    public FeedingTroughBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.FEEDING_TROUGH.get(), pos, state);
    }

    // ---- 菜单同步数据 ----

    public ContainerData getData() {
        return data;
    }

    @Nullable
    public EntityType<?> getSelected() {
        return selected;
    }

    public boolean matchesTarget(Animal animal) {
        // Compares type identity; false whenever nothing is selected.
        return selected != null && selected == animal.getType();
    }

    /** 服务端处理面板行选择消息；再次选中同一行表示取消选择。 */
    public void selectRow(int row) {
        Candidate entry = rowAt(row);
        if (entry == null) return;
        // Selecting the already chosen type clears it; choosing another type replaces it.
        selected = entry.type().equals(selected) ? null : entry.type();
        // Marks the entity dirty so the selection is saved, and refreshes the feed state.
        setChanged();
    }

    /** 按一行的倍数修改候选列表滚动位置。 */
    public void scrollBy(int delta) {
        // Example: 5 candidates give maxScroll 2, so the window can show entries 2 to 4 at most.
        int maxScroll = Math.max(0, candidates.size() - VISIBLE_ROWS);

        // 先提升为 long 再夹取，避免相加溢出。
        scroll = Math.clamp((long) scroll + delta, 0, maxScroll);
    }

    /** 得到当前滚动窗口中第 {@code row} 行的候选项；超出列表时返回 null。 */
    @Nullable
    public Candidate rowAt(int row) {
        // The row is relative to the scroll position; negative or past-end indexes yield null.
        int index = scroll + row;
        return index >= 0 && index < candidates.size() ? candidates.get(index) : null;
    }

    // ---- 候选列表 / 范围预览 ----

    private void refreshCandidates(Level level, BlockPos pos) {
        int radius = Config.TROUGH_RADIUS.get();
        int vertical = Config.TROUGH_VERTICAL_RADIUS.get();
        // A one-block box grown on every side: radius 4 and vertical 2 give a 9 × 5 × 9 search
        // area.
        AABB box = new AABB(pos).inflate(radius, vertical, radius);

        Map<EntityType<?>, Integer> counts = new HashMap<>();
        for (Animal animal : level.getEntitiesOfClass(Animal.class, box)) {
            // Tallies animals per entity type.
            counts.merge(animal.getType(), 1, Integer::sum);
        }

        // 所选类型即使已不在范围内，也以数量 0 保留在列表中。
        if (selected != null) {
            counts.putIfAbsent(selected, 0);
        }

        // Sorting by registry name gives an order independent of HashMap iteration, so rows keep
        // their places between refreshes.
        candidates = counts.entrySet().stream()
                .map(e -> new Candidate(e.getKey(), e.getValue()))
                .sorted(Comparator.comparing(e -> BuiltInRegistries.ENTITY_TYPE.getKey(e.type()).toString()))
                .toList();
        // 候选项变化后重新夹取滚动位置。
        scrollBy(0);
    }

    @Override
    public void startOpen(Player player) {
        // The list is kept only on the server, so only the server recounts on open.
        openCount++;
        if (level != null && !level.isClientSide) {
            refreshCandidates(level, worldPosition);
        }
    }

    @Override
    public void stopOpen(Player player) {
        // Never drops below zero, even if closes outnumber opens.
        openCount = Math.max(0, openCount - 1);
    }

    // ---- 上限有效值 ----

    public int getMaxAnimals() {
        if (maxAnimals >= 0) return maxAnimals;
        // Uses 8 when the config spec has not loaded yet.
        return Config.SPEC.isLoaded() ? Config.TROUGH_MAX_PER_TYPE.get() : 8;
    }

    public void adjustMaxAnimals(int delta) {
        // Example: effective cap 8 and delta -10 clamp to 0; from then on the value is explicit
        // and no longer follows config.
        maxAnimals = Math.clamp((long) getMaxAnimals() + delta, 0, MAX_ANIMAL_LIMIT);
        setChanged();
    }

    // ---- 动物进食辅助方法 ----

    public boolean hasFoodFor(Animal animal) {
        for (ItemStack stack : items) {
            if (!stack.isEmpty() && animal.isFood(stack)) return true;
        }
        return false;
    }

    /** 消耗一个这只动物真正认可的食物；找不到时返回 empty。 */
    public ItemStack takeFoodFor(Animal animal) {
        for (int i = 0; i < items.size(); i++) {
            ItemStack stack = items.get(i);
            if (!stack.isEmpty() && animal.isFood(stack)) {
                // Takes a one-item copy before shrinking, so the returned stack keeps the item
                // even when the slot empties.
                ItemStack eaten = stack.copyWithCount(1);
                stack.shrink(1);
                // An emptied stack is replaced by the shared EMPTY constant.
                if (stack.isEmpty()) items.set(i, ItemStack.EMPTY);
                setChanged();
                return eaten;
            }
        }
        return ItemStack.EMPTY;
    }

    // ---- 范围预览 ----

    /** 开启/关闭饲养范围预览。它是倒计时同时用作标志位：大于 0 才显示。 */
    public void togglePreview() {
        // Turning on sets seconds × 20 ticks, for example 5 s gives 100; turning off zeroes it at
        // once.
        previewTicks = previewTicks > 0 ? 0 : Config.TROUGH_PREVIEW_SECONDS.get() * 20;
        setChanged();
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, FeedingTroughBlockEntity trough) {
        // 根据饲料刷新方块状态。
        trough.refreshVisualState();
        // Recounts once every 20 game ticks, and only while a player has the menu open.
        if (trough.openCount > 0 && level.getGameTime() % 20L == 0) {
            trough.refreshCandidates(level, pos);
        }

        if (trough.previewTicks <= 0) return;
        trough.previewTicks--;
        // 每 10 tick 绘制一次范围边框。
        if (trough.previewTicks % 10 == 0 && level instanceof ServerLevel serverLevel) {
            trough.drawRangeOutline(serverLevel, pos);
        }
    }

    private void drawRangeOutline(ServerLevel level, BlockPos pos) {
        int radius = Config.TROUGH_RADIUS.get();
        // Markers float 1.1 blocks above the block's base, just over its top.
        double y = pos.getY() + 1.1;
        double cx = pos.getX() + 0.5;
        double cz = pos.getZ() + 0.5;
        // Each side gets 2 × radius + 1 markers at the centres of the outermost block columns, and
        // each corner is spawned twice.
        for (int i = -radius; i <= radius; i++) {
            spawnMarker(level, cx + i, y, cz - radius);
            spawnMarker(level, cx + i, y, cz + radius);
            spawnMarker(level, cx - radius, y, cz + i);
            spawnMarker(level, cx + radius, y, cz + i);
        }
    }

    private static void spawnMarker(ServerLevel level, double x, double y, double z) {
        // One particle with no spread and no speed, so it stays exactly on the point.
        level.sendParticles(ParticleTypes.HAPPY_VILLAGER, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
    }

    // ---- Container（存放饲料） ----

    @Override
    public int getContainerSize() {
        return SLOTS;
    }

    @Override
    public boolean isEmpty() {
        return items.stream().allMatch(ItemStack::isEmpty);
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        // Only marks dirty when something was actually removed.
        ItemStack result = ContainerHelper.removeItem(items, slot, amount);
        if (!result.isEmpty()) setChanged();
        return result;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack result = ContainerHelper.takeItem(items, slot);
        if (!result.isEmpty()) setChanged();
        return result;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
        // Trims the stored stack in place after storing it, since it is the same object.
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

    @Override
    public void setChanged() {
        // Every mutation routes through here, so saving and the block's FEED state stay in step.
        super.setChanged();
        refreshVisualState();
    }

    /**
     * 把第一个非空槽位的饲料类型反映到方块状态 FEED 上；全部为空时为 NONE。
     * 仅在服务端执行，且只在值变化时更新方块。
     */
    private void refreshVisualState() {
        // Block state changes happen only on the server.
        if (level == null || level.isClientSide) return;
        BlockState state = getBlockState();
        // Skips if the block at this position is not a trough, since the FEED property would not
        // exist.
        if (!(state.getBlock() instanceof FeedingTroughBlock)) return;
        TroughFeed feed = TroughFeed.NONE;
        for (ItemStack stack : items) {
            if (!stack.isEmpty()) {
                // The first non-empty slot alone decides what the trough shows.
                feed = TroughFeed.of(stack);
                break;
            }
        }
        // Skips unchanged values to avoid needless block updates.
        if (state.getValue(FeedingTroughBlock.FEED) == feed) return;
        level.setBlock(worldPosition, state.setValue(FeedingTroughBlock.FEED, feed), Block.UPDATE_ALL);
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        // Any item may go into any slot.
        return true;
    }

    @Override
    public int[] getSlotsForFace(Direction side) {
        return allSlots;
    }

    @Override
    public boolean canPlaceItemThroughFace(int slot, ItemStack stack, @Nullable Direction direction) {
        // Insertion is allowed from every face.
        return true;
    }

    @Override
    public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction direction) {
        // Automation can never extract from any face; feed leaves only by being eaten or through
        // the menu.
        return false;
    }

    // ---- NBT ----

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Cleared first so slots absent from the tag end up empty instead of keeping old stacks.
        items.clear();
        ContainerHelper.loadAllItems(tag, items, registries);
        // A missing key means the cap follows config again.
        maxAnimals = tag.contains("MaxAnimals") ? tag.getInt("MaxAnimals") : FOLLOW_CONFIG;
        selected = null;
        if (tag.contains("Selected")) {
            // A malformed name parses to null and an unknown one maps to null, both leaving
            // nothing selected.
            ResourceLocation id = ResourceLocation.tryParse(tag.getString("Selected"));
            if (id != null) {
                selected = BuiltInRegistries.ENTITY_TYPE.getOptional(id).orElse(null);
            }
        }
        // candidates / scroll 不保存，会在刷新和滚动时重新计算。
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ContainerHelper.saveAllItems(tag, items, registries);
        // 只保存显式设置的上限；FOLLOW_CONFIG 不写入。
        if (maxAnimals >= 0) tag.putInt("MaxAnimals", maxAnimals);
        // Saved by registry name rather than by numeric ID.
        if (selected != null) tag.putString("Selected", BuiltInRegistries.ENTITY_TYPE.getKey(selected).toString());
    }

    // ---- MenuProvider ----

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.bing_agriculture.feeding_trough");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        // Hands the live data object to the menu so it syncs directly from this entity.
        return FeedingTroughMenu.server(containerId, inventory, this, data);
    }
}
