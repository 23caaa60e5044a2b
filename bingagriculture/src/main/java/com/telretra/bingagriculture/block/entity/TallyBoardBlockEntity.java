package com.telretra.bingagriculture.block.entity;

import com.telretra.bingagriculture.Config;
import com.telretra.bingagriculture.block.TallyAnchor;
import com.telretra.bingagriculture.block.TallyBoardBlock;
import com.telretra.bingagriculture.block.TallyTextStyle;
import com.telretra.bingagriculture.registry.ModBlockEntities;
import com.telretra.bingagriculture.registry.ModEntityTypeTags;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.util.Mth;
import net.minecraft.util.StringUtil;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * Stores a tally board's target species, its adjustable bounding box, title text and periodically counted
 * target entities.
 */
public class TallyBoardBlockEntity extends BlockEntity {

    /**
     * Default counting region size in blocks.
     */
    public static final int DEFAULT_WIDTH = 9, DEFAULT_HEIGHT = 4, DEFAULT_DEPTH = 9;

    /** Longest title kept by {@link #rename}. */
    public static final int MAX_NAME_LENGTH = 16;

    /**
     * Id ranges: 0-5 and 10-15 resize, 32-36 and 80-82 change text style, 40+ and 60+ pick
     * colours, 90+ picks the anchor, and 1000+ picks the species.
     */
    public static final int BUTTON_WIDTH_DOWN = 0,
            BUTTON_WIDTH_UP = 1,
            BUTTON_HEIGHT_DOWN = 2,
            BUTTON_HEIGHT_UP = 3,
            BUTTON_DEPTH_DOWN = 4,
            BUTTON_DEPTH_UP = 5,
            /** Button ids may be increased by this value to change the size by five blocks. */
            BUTTON_BIG_STEP = 10,
            /** Cycles count-number size. */
            BUTTON_COUNT_SIZE_NEXT = 32,
            BUTTON_COUNT_SIZE_PREV = 33,
            /** Toggles count-number boldness. */
            BUTTON_COUNT_BOLD = 36,
            /** Button ids {@code BASE..BASE+{@link TallyTextStyle#COLOR_COUNT}-1} select a count-number colour. */
            BUTTON_COUNT_COLOR_BASE = 40,
            /** Button ids {@code BASE..BASE+COLOR_COUNT-1} select a title colour. */
            BUTTON_TITLE_COLOR_BASE = 60,
            /** Cycles title size. */
            BUTTON_TITLE_SIZE_NEXT = 80,
            BUTTON_TITLE_SIZE_PREV = 81,
            /** Toggles title boldness. */
            BUTTON_TITLE_BOLD = 82,
            /** Button ids {@code BASE..BASE+{@link TallyAnchor#values}.length-1} select the anchor. */
            BUTTON_ANCHOR_BASE = 90,
            /** Target-list button ids are this constant plus the entity registry id. */
            BUTTON_SELECT_BASE = 1000;

    public static final int PREVIEW_TICKS = 200;

    @Nullable
    private EntityType<?> target;
    private String name = "";
    private TallyAnchor anchor = TallyAnchor.CENTER;
    private int width = DEFAULT_WIDTH, height = DEFAULT_HEIGHT, depth = DEFAULT_DEPTH;
    /**
     * Colours are colour indices (0 is the default) and sizes are tier indices into
     * TallyTextStyle.
     */
    private int textColor, textSize = TallyTextStyle.DEFAULT_SIZE;
    private boolean textBold;
    private int titleColor, titleSize = TallyTextStyle.DEFAULT_SIZE;
    private boolean titleBold;
    private int count;
    /** Game-time tick until which the client shows particles of the counting region. */
    private long previewUntil;

    public TallyBoardBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.TALLY_BOARD.get(), pos, state);
    }

    @Nullable
    public EntityType<?> target() { return target; }

    public String name() { return name; }
    public TallyAnchor anchor() { return anchor; }
    public int width() { return width; }
    public int height() { return height; }
    public int depth() { return depth; }
    public int textColor() { return textColor; }
    public int textSize() { return textSize; }
    public boolean textBold() { return textBold; }
    public int titleColor() { return titleColor; }
    public int titleSize() { return titleSize; }
    public boolean titleBold() { return titleBold; }
    public int count() { return count; }
    /** Switches on the region particle preview for the next {@link #PREVIEW_TICKS} ticks. */
    public void keepPreview() { if (level != null) previewUntil = level.getGameTime() + PREVIEW_TICKS; }

    /**
     * The counted region in world coordinates. By default it is centred on the block and starts one block below it;
     * a front/back anchor moves the depth range to that side, a left/right anchor moves the width range to that side.
     */
    public AABB region() {
        BlockState state = getBlockState();
        // Falls back to NORTH when the state has no FACING property.
        Direction front = state.hasProperty(TallyBoardBlock.FACING) ? state.getValue(TallyBoardBlock.FACING) : Direction.NORTH;
        Direction back = front.getOpposite();
        Direction right = back.getClockWise();
        // For example, centred(9) gives -4..4 and centred(4) gives -1..2.
        int[] lateral = centred(width), along = centred(depth);
        switch (anchor) {
            // Anchored ranges start one block from the board, so the board's own column is left
            // out of that axis.
            case BACK -> along = new int[]{1, depth};
            case FRONT -> along = new int[]{-depth, -1};
            case RIGHT -> lateral = new int[]{1, width};
            case LEFT -> lateral = new int[]{-width, -1};
            default -> {}
        }
        // The region's bottom layer is one block below the board.
        BlockPos cornerA = worldPosition.relative(back, along[0]).relative(right, lateral[0]).below(); // include the block at foot level
        // The top is at y+height-2, so with the bottom at y-1 the region is exactly height blocks
        // tall. For example, height 4 covers y-1 to y+2.
        BlockPos cornerB = worldPosition.relative(back, along[1]).relative(right, lateral[1]).above(height - 2);
        // Min and max are used because back and right may point along negative axes, and the +1
        // makes the box cover whole blocks.
        return new AABB(Math.min(cornerA.getX(), cornerB.getX()), Math.min(cornerA.getY(), cornerB.getY()), Math.min(cornerA.getZ(), cornerB.getZ()),
                Math.max(cornerA.getX(), cornerB.getX()) + 1, Math.max(cornerA.getY(), cornerB.getY()) + 1,
                Math.max(cornerA.getZ(), cornerB.getZ()) + 1);
    }

    /** Returns inclusive offsets for {@code n} blocks centred on zero. */
    private static int[] centred(int n) {
        // For an even n the extra block goes on the positive side. For example, n=4 gives low 1,
        // so the range is -1..2.
        int low = (n - 1) / 2;
        return new int[]{-low, n - 1 - low};
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, TallyBoardBlockEntity board) {
        int interval = Config.TALLY_INTERVAL_TICKS.get();
        // Adding the position spreads boards across different ticks. floorMod stays non-negative
        // for negative positions, and an interval of 0 would throw.
        if (Math.floorMod(level.getGameTime() + pos.asLong(), interval) != 0) return;
        board.recount();
    }

    private void recount() {
        if (level == null || level.isClientSide) return;
        int now = target == null ? 0 : countIn(level, target, region());
        // Clients are only updated when the count actually changes.
        if (now != count) { count = now; syncToClients(); }
    }

    private static <T extends Entity> int countIn(Level level, EntityType<T> type, AABB box) {
        // getEntities matches by overlapping bounding boxes; this extra check keeps only entities
        // whose position lies inside the region.
        return level.getEntities(type, box, e -> e.isAlive() && box.contains(e.position())).size();
    }

    /** Applies a button whose id is listed in this class's scheme; returns whether it was recognised. */
    public boolean handleButton(int id) {
        if (id >= BUTTON_SELECT_BASE) {
            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.byId(id - BUTTON_SELECT_BASE);
            // byId falls back to a default entry for unknown ids, so check that the resolved entry has the requested id.
            if (BuiltInRegistries.ENTITY_TYPE.getId(type) != id - BUTTON_SELECT_BASE
                    || !type.is(ModEntityTypeTags.TALLY_BOARD_ANIMALS)) return false;
            // Returning false skips the recount and the client update.
            if (type == target) return false; // nothing changes when the same species is selected again
            target = type;
        } else if (id < 20) {
            // Ids 6-9 and 16-19 fall to the default branch and are rejected.
            int step = id >= BUTTON_BIG_STEP ? 5 : 1;
            switch (id % BUTTON_BIG_STEP) {
                case BUTTON_WIDTH_DOWN -> width = Mth.clamp(width - step, 1, Config.TALLY_MAX_WIDTH.get());
                case BUTTON_WIDTH_UP -> width = Mth.clamp(width + step, 1, Config.TALLY_MAX_WIDTH.get());
                case BUTTON_HEIGHT_DOWN -> height = Mth.clamp(height - step, 1, Config.TALLY_MAX_HEIGHT.get());
                case BUTTON_HEIGHT_UP -> height = Mth.clamp(height + step, 1, Config.TALLY_MAX_HEIGHT.get());
                case BUTTON_DEPTH_DOWN -> depth = Mth.clamp(depth - step, 1, Config.TALLY_MAX_DEPTH.get());
                case BUTTON_DEPTH_UP -> depth = Mth.clamp(depth + step, 1, Config.TALLY_MAX_DEPTH.get());
                default -> { return false; }
            }
        } else {
            int sizes = TallyTextStyle.SIZE_KEYS.length;
            // For example, id 40 picks the default colour and id 41 picks dye 0.
            if (id >= BUTTON_COUNT_COLOR_BASE && id < BUTTON_COUNT_COLOR_BASE + TallyTextStyle.COLOR_COUNT) textColor = id - BUTTON_COUNT_COLOR_BASE;
            else if (id >= BUTTON_TITLE_COLOR_BASE && id < BUTTON_TITLE_COLOR_BASE + TallyTextStyle.COLOR_COUNT) titleColor = id - BUTTON_TITLE_COLOR_BASE;
            else if (id >= BUTTON_ANCHOR_BASE && id < BUTTON_ANCHOR_BASE + TallyAnchor.values().length) anchor = TallyAnchor.values()[id - BUTTON_ANCHOR_BASE];
            else switch (id) {
                // floorMod wraps: "next" from the last tier goes to 0, and "prev" from 0 goes to
                // the last.
                case BUTTON_COUNT_SIZE_NEXT -> textSize = Math.floorMod(textSize + 1, sizes);
                case BUTTON_COUNT_SIZE_PREV -> textSize = Math.floorMod(textSize - 1, sizes);
                case BUTTON_COUNT_BOLD -> textBold = !textBold;
                case BUTTON_TITLE_SIZE_NEXT -> titleSize = Math.floorMod(titleSize + 1, sizes);
                case BUTTON_TITLE_SIZE_PREV -> titleSize = Math.floorMod(titleSize - 1, sizes);
                case BUTTON_TITLE_BOLD -> titleBold = !titleBold;
                default -> { return false; }
            }
        }
        // Every accepted button recounts right away instead of waiting for the tick interval.
        count = target == null ? 0 : countIn(level, target, region());
        syncToClients();
        return true;
    }

    /** Replaces the title with the filtered, stripped and length-limited text. */
    public void rename(String raw) {
        String clean = StringUtil.filterText(raw == null ? "" : raw).strip();
        // Cutting happens after stripping, so a cut title may end in a space. Length is counted in
        // UTF-16 chars.
        if (clean.length() > MAX_NAME_LENGTH) clean = clean.substring(0, MAX_NAME_LENGTH);
        if (!clean.equals(name)) { name = clean; syncToClients(); }
    }

    private void syncToClients() {
        // setChanged marks the block for saving; sendBlockUpdated makes clients receive the update
        // packet.
        setChanged();
        if (level != null) {
            BlockState state = getBlockState();
            level.sendBlockUpdated(worldPosition, state, state, Block.UPDATE_CLIENTS);
        }
    }

    // ---- Client-side region preview --------------------------------------------------------------------

    /** Gold dust shared by every preview particle. */
    private static final DustParticleOptions PREVIEW_DUST =
            new DustParticleOptions(new Vector3f(0.95f, 0.78f, 0.25f), 1.0f);
    /** Approximate particle budget per refresh, split across the twelve edges. */
    private static final int MAX_PREVIEW_PARTICLES = 360;

    /** Draws the counting box as dust while the preview timer runs; runs on the client only. */
    public static void clientTick(Level level, BlockPos pos, BlockState state, TallyBoardBlockEntity board) {
        long now = level.getGameTime();
        // Draws every 5 ticks until previewUntil passes.
        if (now >= board.previewUntil || now % 5 != 0) return;
        AABB box = board.region();
        double sx = box.getXsize(), sy = box.getYsize(), sz = box.getZsize();
        // For example, a 9x4x9 box gives 88 blocks of edge, so the step is max(0.5, 88/360) = 0.5.
        double total = 4 * (sx + sy + sz); // four edges run along each of the three axes
        // Particles are never closer than 0.5 apart; for big boxes the spacing grows to keep about
        // 360 particles.
        double step = Math.max(0.5, total / MAX_PREVIEW_PARTICLES);
        double[] xs = {box.minX, box.maxX}, ys = {box.minY, box.maxY}, zs = {box.minZ, box.maxZ};
        for (double y : ys) for (double z : zs) edge(level, box.minX, y, z, sx, 0, 0, step);
        for (double x : xs) for (double z : zs) edge(level, x, box.minY, z, 0, sy, 0, step);
        for (double x : xs) for (double y : ys) edge(level, x, y, box.minZ, 0, 0, sz, step);
    }

    /** Spawns dust along one edge, from a corner to the corner {@code (dx, dy, dz)} away. */
    private static void edge(Level level, double x, double y, double z, double dx, double dy, double dz, double step) {
        double len = dx + dy + dz;
        // The small tolerance keeps the far corner despite floating-point error adding up in t.
        for (double t = 0; t <= len + 1e-6; t += step) {
            // A zero-length edge places a single particle at its start.
            double f = len == 0 ? 0 : t / len;
            level.addParticle(PREVIEW_DUST, x + dx * f, y + dy * f, z + dz * f, 0, 0, 0);
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        target = tag.contains("Target") ? EntityType.byString(tag.getString("Target")).orElse(null) : null;
        name = tag.getString("Name");
        anchor = TallyAnchor.bySerialized(tag.getString("Anchor"));
        // Sizes read from the save are kept at least 1 but not clamped to the config maximums.
        width = Math.max(1, tag.contains("Width") ? tag.getInt("Width") : DEFAULT_WIDTH);
        height = Math.max(1, tag.contains("Height") ? tag.getInt("Height") : DEFAULT_HEIGHT);
        depth = Math.max(1, tag.contains("Depth") ? tag.getInt("Depth") : DEFAULT_DEPTH);
        // floorMod wraps out-of-range saved indices back into the valid range.
        textColor = Math.floorMod(tag.getInt("TextColor"), TallyTextStyle.COLOR_COUNT);
        textSize = Math.floorMod(tag.contains("TextSize") ? tag.getInt("TextSize") : TallyTextStyle.DEFAULT_SIZE, TallyTextStyle.SIZE_KEYS.length);
        textBold = tag.getBoolean("TextBold");
        titleColor = Math.floorMod(tag.getInt("TitleColor"), TallyTextStyle.COLOR_COUNT);
        titleSize = Math.floorMod(tag.contains("TitleSize") ? tag.getInt("TitleSize") : TallyTextStyle.DEFAULT_SIZE, TallyTextStyle.SIZE_KEYS.length);
        titleBold = tag.getBoolean("TitleBold");
        count = tag.getInt("Count");
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        if (target != null) tag.putString("Target", EntityType.getKey(target).toString());
        if (!name.isEmpty()) tag.putString("Name", name);
        tag.putString("Anchor", anchor.serialized);
        tag.putInt("Width", width);
        tag.putInt("Height", height);
        tag.putInt("Depth", depth);
        tag.putInt("TextColor", textColor);
        tag.putInt("TextSize", textSize);
        tag.putBoolean("TextBold", textBold);
        tag.putInt("TitleColor", titleColor);
        tag.putInt("TitleSize", titleSize);
        tag.putBoolean("TitleBold", titleBold);
        tag.putInt("Count", count);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) { return saveWithoutMetadata(registries); }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() { return ClientboundBlockEntityDataPacket.create(this); }
}
