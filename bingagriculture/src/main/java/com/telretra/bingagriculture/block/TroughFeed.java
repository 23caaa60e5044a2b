/*
 * Classifies an item stack in a trough into a feed type, each constant serialized by its
 * lower-case name.
 */
package com.telretra.bingagriculture.block;

import com.telretra.bingagriculture.registry.ModItemTags;

import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.ItemStack;

/** 饲料槽中饲料的类型，按物品标签判定。 */
public enum TroughFeed implements StringRepresentable {
    NONE("none"),
    GRAIN("grain"),
    ROOT("root"),
    SEED("seed"),
    FLOWER("flower"),
    SEAGRASS("seagrass"),
    KELP("kelp"),
    OTHER("other");

    private final String name;

    TroughFeed(String name) {
        this.name = name;
    }

    @Override
    public String getSerializedName() {
        return this.name;
    }

    /**
     * Tags are tested in declaration order and the first match wins, so an item in both the grain
     * and seed tags counts as GRAIN; an empty stack is NONE and any other untagged stack is OTHER.
     */
    public static TroughFeed of(ItemStack stack) {
        if (stack.isEmpty()) return NONE;
        if (stack.is(ModItemTags.TROUGH_FEED_GRAIN)) return GRAIN;
        if (stack.is(ModItemTags.TROUGH_FEED_ROOT)) return ROOT;
        if (stack.is(ModItemTags.TROUGH_FEED_SEED)) return SEED;
        if (stack.is(ModItemTags.TROUGH_FEED_FLOWER)) return FLOWER;
        if (stack.is(ModItemTags.TROUGH_FEED_SEAGRASS)) return SEAGRASS;
        if (stack.is(ModItemTags.TROUGH_FEED_KELP)) return KELP;
        return OTHER;
    }
}
