package com.telretra.bingagriculture.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

/** Block tags driving sprayer-eligible crops and sickle harvest behavior. */
public final class ModBlockTags {

    /** Everything the fertilizer sprayer may accelerate. */
    public static final TagKey<Block> SPRAYABLE =
            create("sprayable");

    /** 镰刀可以收割的方块。 */
    public static final TagKey<Block> SICKLE_HARVESTABLE =
            create("sickle_harvestable");

    /** 镰刀收割的黑名单。 */
    public static final TagKey<Block> SICKLE_BLACKLIST =
            create("sickle_blacklist");

    /** 镰刀视为野生作物的方块。 */
    public static final TagKey<Block> SICKLE_WILD_CROPS =
            create("sickle_wild_crops");

    /** Blocks the sickle mows. */
    public static final TagKey<Block> SICKLE_MOWABLE =
            create("sickle_mowable");

    /**
     * Holds constants only and is never instantiated.
     */
    private ModBlockTags() {
    }

    /**
     * Every tag lives in the bing_agriculture namespace. Membership comes from data-pack tag JSON
     * files, so an empty or missing file just gives an empty tag.
     */
    private static TagKey<Block> create(String path) {
        return TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("bing_agriculture", path));
    }
}
