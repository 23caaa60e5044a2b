/*
 * Maps a colour index and a size tier to the text colour, language key and pixel sizes for tally
 * board text, treating index 0 and any out-of-range index as the default brown.
 */
package com.telretra.bingagriculture.block;

import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.item.DyeColor;

/**
 * 计数板文字的字号档位与颜色定义。
 */
public final class TallyTextStyle {

    /** 默认文字颜色（深褐色）。 */
    public static final int DEFAULT_COLOR = 0x2B1B0E;

    /**
     * Index 0 is the default colour and indices 1..COLOR_COUNT-1 select DyeColor ids shifted down
     * by one, so index 1 gives the dye with id 0.
     */
    public static final int COLOR_COUNT = 1 + DyeColor.values().length;
    /** 计数文字的字号档位（像素）。 */
    public static final float[] COUNT_SIZES_PX = {2.0F, 2.5F, 3.2F};
    public static final float[] TITLE_SIZES_PX = {1.3F, 1.6F, 2.0F};
    /** 字号档位的语言键后缀。 */
    public static final String[] SIZE_KEYS = {"small", "medium", "large"};
    /**
     * Index into the size arrays and SIZE_KEYS, which share one order; 1 selects medium.
     */
    public static final int DEFAULT_SIZE = 1;

    /** 预览中各字号档位的缩放。 */
    public static final float[] PREVIEW_SCALE = {0.75F, 1.0F, 1.25F};

    private TallyTextStyle() {
    }

    public static int rgb(int colorIndex) {
        if (colorIndex <= 0 || colorIndex >= COLOR_COUNT) {
            return DEFAULT_COLOR;
        }
        return DyeColor.byId(colorIndex - 1).getTextColor();
    }

    public static String colorKey(int colorIndex) {
        if (colorIndex <= 0 || colorIndex >= COLOR_COUNT) {
            return "gui.bing_agriculture.tally_board.color.default";
        }
        return "color.minecraft." + DyeColor.byId(colorIndex - 1).getName();
    }

    public static Style style(int colorIndex, boolean bold) {
        return Style.EMPTY.withColor(TextColor.fromRgb(rgb(colorIndex))).withBold(bold);
    }
}
