/*
 * Five anchor positions for the tally board's counting area. Each one carries a name stored in
 * NBT, and its translation keys are derived from that name.
 */
package com.telretra.bingagriculture.block;

/**
 * 计数板计数区域相对方块的锚点：居中，或整体移到背后/前方/右侧/左侧。
 * 界面按钮 id = 90 + ordinal。
 */
public enum TallyAnchor {
    CENTER("center"),
    BACK("back"),
    FRONT("front"),
    RIGHT("right"),
    LEFT("left");

    /** 存进 NBT 的名字。 */
    public final String serialized;

    TallyAnchor(String serialized) {
        this.serialized = serialized;
    }

    /** 按存档名查找；未知或空名字退回 CENTER。 */
    public static TallyAnchor bySerialized(String name) {
        for (TallyAnchor anchor : values()) {
            // Because the match uses equals on the stored name, a null argument also ends at
            // CENTER.
            if (anchor.serialized.equals(name)) return anchor;
        }
        return CENTER;
    }

    /** 按钮上的简写。 */
    public String shortKey() {
        // For BACK this yields gui.bing_agriculture.tally_board.anchor.back.short.
        return translationKey() + ".short";
    }

    /** 完整名称（按钮提示）。 */
    public String translationKey() {
        return "gui.bing_agriculture.tally_board.anchor." + serialized;
    }
}
