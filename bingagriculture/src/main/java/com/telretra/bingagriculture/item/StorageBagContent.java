/*
 * Maps each bag kind to a registry base name and an item tag. accepts decides what the bag takes
 * in, and SEEDS also takes saplings and items that can be planted in liquid. The two flags decide
 * which block action the bag gets: SEEDS alone can plant, and EGGS alone collects from containers,
 * using the same tag that accepts checks.
 */
package com.telretra.bingagriculture.item;

import com.telretra.bingagriculture.registry.ModItemTags;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * 储物袋装什么：种子袋、作物袋、禽蛋筐。决定收哪些物品，以及袋子右键方块时能做什么。
 */
public enum StorageBagContent {
    /** 种子、树苗和能种在水里的东西，潜行右键地面时播种。 */
    SEEDS("seed_bag", ModItemTags.COMPOSTS_AS_SEED),
    /**
     * CROPS neither plants nor collects, so only its tag check in accepts sets it apart.
     */
    CROPS("crop_bag", ModItemTags.COMPOSTS_AS_CROP),
    /** 禽蛋，可以从家禽窝里收蛋，也能当禽蛋筐放在地上。 */
    EGGS("egg_basket", ModItemTags.COOP_EGGS);

    private final String baseId;
    private final TagKey<Item> tag;

    StorageBagContent(String baseId, TagKey<Item> tag) {
        this.baseId = baseId;
        this.tag = tag;
    }

    /** 这种袋子在该等级下的注册名，如 seed_bag / advanced_seed_bag。 */
    public String itemId(StorageBagTier tier) {
        // Example: SEEDS with ADVANCED gives "advanced_seed_bag", and with BASIC gives plain
        // "seed_bag".
        return tier == StorageBagTier.ADVANCED ? "advanced_" + baseId : baseId;
    }

    /** 袋子收不收这个物品。 */
    public boolean accepts(ItemStack stack) {
        if (this == SEEDS) {
            // 播种时树苗和水生植物也一样种，所以一并收下。
            return stack.is(tag) || stack.is(ModItemTags.SAPLINGS) || stack.is(ModItemTags.PLANTABLE_IN_LIQUID);
        }
        // For CROPS and EGGS the tag is the only test, so anything without that tag is refused.
        return stack.is(tag);
    }

    /** 潜行右键地面时能不能用袋中物品播种。 */
    public boolean canPlant() {
        return this == SEEDS;
    }

    /** 潜行右键家禽窝时能不能把里面的东西收进袋子。 */
    public boolean collectsFromContainers() {
        return this == EGGS;
    }

    /** 从容器里收取时只拿这个标签的物品。 */
    public TagKey<Item> collectableTag() {
        return tag;
    }
}
