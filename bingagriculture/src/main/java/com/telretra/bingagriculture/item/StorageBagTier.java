package com.telretra.bingagriculture.item;

/**
 * 储物袋的两个等级：格数、播种范围和界面几何。
 * 界面自上而下：袋子各行 · 过滤标签 · 过滤行（{@link BagFilter#SLOTS} 格）· 背包标签 · 玩家背包 3 行 · 热键行。
 */
public enum StorageBagTier {
    /** 27 格（3 行），与放在地上的禽蛋筐一样大；播种 3×3。 */
    BASIC(27, 1, "storage_bag"),
    /** 54 格（6 行）；播种 5×5。 */
    ADVANCED(54, 2, "advanced_storage_bag");

    private final int slots;
    private final int plantRadius;
    private final String guiTextureName;

    /**
     * plantRadius r plants (2r+1)x(2r+1): 1 gives 3x3 and 2 gives 5x5.
     */
    StorageBagTier(int slots, int plantRadius, String guiTextureName) {
        this.slots = slots;
        this.plantRadius = plantRadius;
        this.guiTextureName = guiTextureName;
    }

    public int slots() {
        return slots;
    }

    /** 播种半径：以点击处为中心 (2r+1)×(2r+1)。 */
    public int plantRadius() {
        return plantRadius;
    }

    /** GUI 贴图名（textures/gui/ 下）。 */
    public String guiTextureName() {
        return guiTextureName;
    }

    /** 袋子的行数：每行 9 格。 */
    public int rows() {
        // 27 slots give 3 rows and 54 give 6. The slot count is meant to be a multiple of 9, or
        // the last partial row is dropped.
        return slots / 9;
    }

    /** 「过滤」标签 y：袋子各行下方。 */
    public int filterLabelY() {
        // For BASIC this is 18 + 3*18 + 4 = 76. The chain then gives filterY 86, inventory label
        // 108, player inventory 120 and hotbar 178.
        return 18 + rows() * 18 + 4;
    }

    /** 过滤行 y。 */
    public int filterY() {
        return filterLabelY() + 10;
    }

    /** 「背包」标签 y。 */
    public int inventoryLabelY() {
        return filterY() + 18 + 4;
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
        // BASIC comes to 178 + 18 + 6 = 202. ADVANCED has three more rows, 54 pixels taller, for
        // 256.
        return hotbarY() + 18 + 6;
    }
}
