/*
 * Defines two compost bin tiers that differ only in input row count and texture name. Slot indexes
 * and GUI y coordinates are derived from rows, while capacity and interval are read from Config on
 * each call.
 */
package com.telretra.bingagriculture.block;

import com.telretra.bingagriculture.Config;
import com.mojang.serialization.Codec;

import net.minecraft.util.StringRepresentable;

/**
 * Compost Bin 的两个挡位。两者功能相同（输入堆肥 → 周期产出骨粉），只有输入行数与贴图不同。
 * 数值（容积/间隔）走 Config，这里只读取并给出格子几何布局。
 */
public enum CompostBinTier implements StringRepresentable {
    BASIC("basic", 2, "compost_bin"),
    ADVANCED("advanced", 3, "advanced_compost_bin");

    /**
     * Serializes each constant by its serialized name.
     */
    public static final Codec<CompostBinTier> CODEC = StringRepresentable.fromEnum(CompostBinTier::values);

    private final String serializedName;
    private final int rows;
    private final String textureName;

    CompostBinTier(String serializedName, int rows, String textureName) {
        this.serializedName = serializedName;
        this.rows = rows;
        this.textureName = textureName;
    }

    @Override
    public String getSerializedName() {
        return serializedName;
    }

    public int rows() {
        return rows;
    }

    /** 输入槽数：每行 9 格。 */
    public int inputSlots() {
        // BASIC has 18 input slots and ADVANCED has 27.
        return rows * 9;
    }

    /** 输出槽的槽位索引：紧跟在输入槽之后。 */
    public int outputSlot() {
        // Indexes start at 0, so the output index equals the input count; for BASIC that is slot
        // 18 of 19.
        return inputSlots();
    }

    /** 总槽数：输入 + 1 个输出。 */
    public int slotCount() {
        return inputSlots() + 1;
    }

    // —— GUI 几何：各输入行 · 分隔条 · 输出/进度/堆肥条 · 间距 · 玩家背包 3 行 · 热键行 · 底边 ——

    /** 输入区下方的分隔线 y。 */
    public int midRowY() {
        // Each y below builds on this one. For BASIC (2 rows): 58, bar at 62, label at 82,
        // inventory at 94, hotbar at 152, height 176. ADVANCED adds 18 to each.
        return 18 + rows * 18 + 4;
    }

    /** 输出槽 / 进度条 / 堆肥条 所在 y（位于分隔线下）。 */
    public int barY() {
        return midRowY() + 4;
    }

    /** 「背包」标签 y。 */
    public int inventoryLabelY() {
        return midRowY() + 18 + 6;
    }

    /** 玩家背包第一行 y。 */
    public int playerInvY() {
        return inventoryLabelY() + 12;
    }

    /** 热键行 y。 */
    public int hotbarY() {
        return playerInvY() + 54 + 4;
    }

    /** 容器 GUI 总高度。 */
    public int imageHeight() {
        return hotbarY() + 18 + 6;
    }

    /** GUI 贴图名：compost_bin（基础）/ advanced_compost_bin（高级）。 */
    public String textureName() {
        return textureName;
    }

    /** 堆肥仓容量（取自 Config）。 */
    public int maxCompost() {
        return switch (this) {
            case BASIC -> Config.BASIC_MAX_COMPOST.get();
            case ADVANCED -> Config.ADVANCED_MAX_COMPOST.get();
        };
    }

    /** 两次消耗输入之间的间隔（游戏刻），由 Config 中的秒数换算。 */
    public int intervalTicks() {
        return switch (this) {
            // Configured seconds become ticks at 20 per second.
            case BASIC -> Config.BASIC_INTERVAL_SECONDS.get() * 20;
            case ADVANCED -> Config.ADVANCED_INTERVAL_SECONDS.get() * 20;
        };
    }
}
