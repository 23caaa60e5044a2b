/*
 * Keeps a nine-slot feed inventory, a player-chosen animal species, a per-species cap, and a list
 * of species counted in a box around the block. On the server, the candidate list is rebuilt in
 * startOpen and then every 20 game ticks while openCount is above zero. The anonymous
 * ContainerData turns scroll and candidates into a fixed window of ints for the menu. Feeding code
 * calls matchesTarget, hasFoodFor and takeFoodFor to decide which animals eat and to pull single
 * items. Items, cap and selection are written to NBT; candidates, scroll and preview time are not.
 */
package com.telretra.bingagriculture.block.entity;

import com.telretra.bingagriculture.Config;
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
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

/**
 * 饲料槽方块实体：维护 9 格饲料库存、当前选中要养的动物物种，以及扫描范围内各物种的存活数（候选列表）。
 *
 * <p>候选列表只在服务端扫描：打开容器时刷新一次，有查看者时每秒刷新一次，并通过 {@link ContainerData} 同步可见行。
 */
public class FeedingTroughBlockEntity extends BlockEntity implements WorldlyContainer, MenuProvider {
    /**
     * The container has only feed slots, so SLOTS and FEED_SLOTS are the same count.
     */
    public static final int FEED_SLOTS = 9; // 9 个饲料槽
    public static final int SLOTS = FEED_SLOTS;
    /**
     * Upper bound used by adjustMaxAnimals when clamping the player's cap.
     */
    public static final int MAX_ANIMAL_LIMIT = 128;

    // GUI 列表中一次可见的行数（按此分页滚动）。
    public static final int VISIBLE_ROWS = 3;

    // 同步给客户端：动物上限。
    public static final int DATA_MAX_ANIMALS = 0;
    // 同步给客户端：所选物种的注册表 id（-1 = 无）。
    public static final int DATA_SELECTED = 1;
    // 同步给客户端：候选物种总数。
    public static final int DATA_ENTRY_COUNT = 2;
    // 同步给客户端：第一个可见行的下标（服务端滚动位置）。
    public static final int DATA_SCROLL = 3;
    // 同步给客户端：VISIBLE_ROWS 对 (物种 id, 计数) 行，从 DATA_ROWS_START 开始，
    // 按 row = (index - DATA_ROWS_START) / ROW_STRIDE、offset = (index - DATA_ROWS_START) % ROW_STRIDE 解码。
    public static final int DATA_ROWS_START = 4;
    public static final int ROW_STRIDE = 2;
    public static final int ROW_OFFSET_TYPE = 0;   // 物种注册表 id（-1 = 空行）
    public static final int ROW_OFFSET_COUNT = 1;  // 该物种的存活数量
    /**
     * 4 header ints plus 3 rows of 2 gives 10 synced ints.
     */
    public static final int DATA_COUNT = DATA_ROWS_START + VISIBLE_ROWS * ROW_STRIDE;

    public static final int NO_TYPE = -1;
    /**
     * Never written to NBT, so a block still following the config reloads as following it.
     */
    private static final int FOLLOW_CONFIG = -1; // 哨兵值：跟随 TROUGH_MAX_PER_TYPE 配置

    private final NonNullList<ItemStack> items = NonNullList.withSize(SLOTS, ItemStack.EMPTY);
    /**
     * One shared index array, 0..8, is returned for every face.
     */
    private final int[] allSlots = IntStream.range(0, SLOTS).toArray();

    private int maxAnimals = FOLLOW_CONFIG; // 玩家设置的上限；-1 = 跟随配置
    @Nullable private EntityType<?> selected; // 玩家选择要养的物种（null = 未选择）
    private int scroll; // 第一个可见行的下标（候选列表的分页位置）

    /** 一个（范围内物种、存活数量）候选选项。 */
    public record Candidate(EntityType<?> type, int count) {}

    /**
     * 范围内存活动物的候选选项，按注册名排序，刷新间顺序稳定。
     * 当前选中的物种即使数量为 0 也保留在列表中。
     */
    private List<Candidate> candidates = List.of();

    // 正打开此容器的查看者数量；有查看者时服务端定期刷新 candidates。
    private int openCount;

    // >0 时服务端用粒子绘制饲料槽的作用范围，每刻递减。
    private int previewTicks;

    /**
     * Values are computed on each get from the live fields, so the menu always reads the current
     * list and scroll position.
     */
    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case DATA_MAX_ANIMALS -> getMaxAnimals();
                // Sends the numeric registry id rather than the object; NO_TYPE stands for no
                // selection.
                case DATA_SELECTED -> selected == null ? NO_TYPE : BuiltInRegistries.ENTITY_TYPE.getId(selected);
                case DATA_ENTRY_COUNT -> candidates.size();
                case DATA_SCROLL -> scroll;
                default -> {
                    // Worked example: index 7 gives offset 3, row 1, col 1, which is the count of
                    // the second visible row.
                    int offset = index - DATA_ROWS_START;
                    int row = offset / ROW_STRIDE;
                    int col = offset % ROW_STRIDE;
                    final Candidate c = rowAt(row);
                    // Rows past the end of the list read as an empty type with count 0, so unused
                    // rows decode as blank.
                    if (c == null) yield col == ROW_OFFSET_TYPE ? NO_TYPE : 0;
                    yield col == ROW_OFFSET_TYPE ? BuiltInRegistries.ENTITY_TYPE.getId(c.type()) : c.count();
                }
            };
        }

        // 只读：所有数据都由服务端计算。
        @Override
        public void set(int index, int value) {
        }

        @Override
        public int getCount() {
            return DATA_COUNT;
        }
    };

    public FeedingTroughBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.FEEDING_TROUGH.get(), pos, state);
    }

    public ContainerData getData() {
        return data;
    }

    // null = 玩家尚未选择物种
    @Nullable
    public EntityType<?> getSelected() {
        return selected;
    }

    /** 该动物是否属于饲料槽当前选中的物种。 */
    public boolean matchesTarget(Animal animal) {
        // Identity check against the animal's type; always false while nothing is selected.
        return selected != null && selected == animal.getType();
    }

    /** 选择（或再次点击时取消选择）可见行 {@code row} 显示的物种。 */
    public void selectRow(int row) {
        Candidate c = rowAt(row);
        // Clicks on blank rows past the end of the list do nothing.
        if (c == null) return;
        // When nothing is selected, equals(null) is false, so the row's species becomes the
        // selection.
        selected = c.type().equals(selected) ? null : c.type();
        setChanged();
    }

    /** 滚动候选列表，结果夹在有效范围内。 */
    public void scrollBy(int delta) {
        // Example: 5 candidates and 3 visible rows allow scroll 0..2; with fewer than 3 candidates
        // the maximum is 0.
        int maxScroll = Math.max(0, candidates.size() - VISIBLE_ROWS);
        // The long cast keeps scroll + delta from overflowing before the clamp brings it back into
        // int range.
        scroll = Math.clamp((long) scroll + delta, 0, maxScroll);
    }

    /** 可见行 {@code row} 对应的候选项；越界时为 null。 */
    @Nullable
    public Candidate rowAt(int row) {
        // row is relative to the current scroll, so row 0 is the first visible entry.
        int index = scroll + row;
        return index >= 0 && index < candidates.size() ? candidates.get(index) : null;
    }

    /** 扫描范围内的动物并重建 candidates。由 startOpen 和 serverTick 在服务端调用。 */
    private void refreshCandidates(Level level, BlockPos pos) {
        int radius = Config.TROUGH_RADIUS.get();
        int vertical = Config.TROUGH_VERTICAL_RADIUS.get();
        // The one-block box grows by radius on each horizontal side and by vertical up and down;
        // radius 8 with vertical 2 gives a 17×5×17 box.
        AABB box = new AABB(pos).inflate(radius, vertical, radius);
        Map<EntityType<?>, Integer> counts = new HashMap<>();
        // Counts every Animal in the box by entity type.
        for (Animal a : level.getEntitiesOfClass(Animal.class, box)) counts.merge(a.getType(), 1, Integer::sum);
        // 选中的物种即使范围内没有存活个体也保留在列表里，方便取消选择。
        if (selected != null) counts.putIfAbsent(selected, 0);
        // Sorting by registry name keeps the order stable between refreshes, whatever order the
        // HashMap returns.
        this.candidates = counts.entrySet().stream()
                .map(e -> new Candidate(e.getKey(), e.getValue()))
                .sorted(Comparator.comparing(e -> BuiltInRegistries.ENTITY_TYPE.getKey(e.type()).toString()))
                .toList();
        // Zero delta only clamps, pulling scroll back if the list shrank.
        scrollBy(0); // 列表变短时把滚动位置夹回有效范围
    }

    // 记录查看者数量；服务端在打开时立即刷新一次候选列表。
    @Override
    public void startOpen(Player player) {
        // Counted on both sides, but the list is scanned only on the server.
        openCount++;
        if (level != null && !level.isClientSide) refreshCandidates(level, worldPosition);
    }

    @Override
    public void stopOpen(Player player) {
        // The floor at zero keeps an extra stopOpen from driving the count negative.
        openCount = Math.max(0, openCount - 1);
    }

    public int getMaxAnimals() {
        // A stored cap of 0 or more overrides the config.
        if (maxAnimals >= 0) return maxAnimals;
        return Config.SPEC.isLoaded() ? Config.TROUGH_MAX_PER_TYPE.get() : 8; // Config 未加载时用 8
    }

    public void adjustMaxAnimals(int delta) {
        // Starts from the effective value, so with a config of 8 and delta -1 it stores 7. From
        // then on the block stops following the config. The result stays within
        // 0..MAX_ANIMAL_LIMIT.
        maxAnimals = Math.clamp((long) getMaxAnimals() + delta, 0, MAX_ANIMAL_LIMIT);
        setChanged();
    }

    /** 库存里是否有该动物能吃的饲料。 */
    public boolean hasFoodFor(Animal animal) {
        for (ItemStack s : items) {
            // Any non-empty slot the animal accepts as food is enough.
            if (!s.isEmpty() && animal.isFood(s)) return true;
        }
        return false;
    }

    /** 取出一个该动物能吃的饲料；没有则返回 ItemStack.EMPTY。 */
    public ItemStack takeFoodFor(Animal animal) {
        // Scans in slot order and takes from the first matching stack only.
        for (int i = 0; i < items.size(); i++) {
            ItemStack s = items.get(i);
            if (s.isEmpty() || !animal.isFood(s)) continue;
            // A one-item copy is returned, and the slot's stack shrinks in place.
            ItemStack food = s.copyWithCount(1);
            s.shrink(1);
            // A stack emptied by shrink is replaced with the shared EMPTY value.
            if (s.isEmpty()) items.set(i, ItemStack.EMPTY);
            setChanged();
            return food;
        }
        return ItemStack.EMPTY;
    }

    /** 切换范围预览：正在预览时关闭，否则按 TROUGH_PREVIEW_SECONDS 开启。 */
    public void togglePreview() {
        // Seconds become ticks at 20 per second; for example, 10 seconds gives 200 ticks.
        previewTicks = previewTicks > 0 ? 0 : Config.TROUGH_PREVIEW_SECONDS.get() * 20;
        setChanged();
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, FeedingTroughBlockEntity be) {
        // 有查看者时每秒刷新一次候选列表。
        if (be.openCount > 0 && level.getGameTime() % 20 == 0) be.refreshCandidates(level, pos);
        if (be.previewTicks <= 0) return;
        be.previewTicks--;
        // Draws every 10 ticks; for example, a 200-tick preview draws at 190, 180, … down to 0.
        // Drawing needs a ServerLevel to send particles.
        if (be.previewTicks % 10 != 0 || !(level instanceof ServerLevel serverLevel)) return;
        be.drawRangeOutline(serverLevel, pos);
    }

    /** 在饲料槽水平作用范围的边界上生成 `HAPPY_VILLAGER` 粒子。 */
    private void drawRangeOutline(ServerLevel level, BlockPos pos) {
        int radius = Config.TROUGH_RADIUS.get();
        // Markers float 1.1 blocks above the block's base, centred on the block.
        double y = pos.getY() + 1.1;
        double cx = pos.getX() + 0.5;
        double cz = pos.getZ() + 0.5;
        // Each side of the square gets 2·radius+1 markers, and the corners are drawn twice.
        for (int i = -radius; i <= radius; i++) {
            spawnMarker(level, cx + i, y, cz - radius);
            spawnMarker(level, cx + i, y, cz + radius);
            spawnMarker(level, cx - radius, y, cz + i);
            spawnMarker(level, cx + radius, y, cz + i);
        }
    }

    private static void spawnMarker(ServerLevel level, double x, double y, double z) {
        // One particle with no spread and zero speed, so each marker sits exactly on its point.
        level.sendParticles(ParticleTypes.HAPPY_VILLAGER, x, y, z, 1, 0, 0, 0, 0);
    }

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
        ItemStack result = ContainerHelper.removeItem(items, slot, amount);
        // Marks the block dirty only when something was actually removed.
        if (!result.isEmpty()) setChanged();
        return result;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        return ContainerHelper.takeItem(items, slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
        // Trims the stored stack to its own maximum stack size.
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
    }

    // 任何物品都可以从任意面放入任意槽位；不允许从任何面自动取出。
    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        return true;
    }

    @Override
    public int[] getSlotsForFace(Direction side) {
        return allSlots;
    }

    @Override
    public boolean canPlaceItemThroughFace(int slot, ItemStack stack, @Nullable Direction dir) {
        return true;
    }

    @Override
    public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction dir) {
        return false;
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Clearing first makes slots that are absent from the tag load as empty.
        items.clear();
        ContainerHelper.loadAllItems(tag, items, registries);
        // A missing key means the block follows the config.
        maxAnimals = tag.contains("MaxAnimals") ? tag.getInt("MaxAnimals") : FOLLOW_CONFIG;
        selected = null;
        // An unparsable or unregistered id leaves the selection empty.
        if (tag.contains("Selected")) {
            ResourceLocation id = ResourceLocation.tryParse(tag.getString("Selected"));
            if (id != null) selected = BuiltInRegistries.ENTITY_TYPE.getOptional(id).orElse(null);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ContainerHelper.saveAllItems(tag, items, registries);
        // The cap is written only when overridden, so FOLLOW_CONFIG round-trips as an absent key.
        if (maxAnimals >= 0) tag.putInt("MaxAnimals", maxAnimals);
        if (selected != null) tag.putString("Selected", BuiltInRegistries.ENTITY_TYPE.getKey(selected).toString());
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.bing_agriculture.feeding_trough");
    }

    @Override
    public @Nullable AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        // The menu gets the same live ContainerData instance this block uses.
        return FeedingTroughMenu.server(containerId, playerInventory, this, data);
    }
}
