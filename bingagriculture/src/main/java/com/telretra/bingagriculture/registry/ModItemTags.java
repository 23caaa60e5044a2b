/*
 * Declares the mod's item tag keys, each bound to the item registry under the bing_agriculture
 * namespace. The keys only name tags. Which items belong to each tag comes from tag data loaded
 * with the game, so a test against one of these keys sees the current data-driven membership.
 */
package com.telretra.bingagriculture.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class ModItemTags {
    public static final TagKey<Item> COMPOSTS_AS_SEED = create("composts_as_seed");
    public static final TagKey<Item> COMPOSTS_AS_CROP = create("composts_as_crop");
    public static final TagKey<Item> PLANTABLE_IN_LIQUID = create("plantable_in_liquid");
    public static final TagKey<Item> SAPLINGS = create("saplings");
    public static final TagKey<Item> SPRAYER_FUEL = create("sprayer_fuel");
    public static final TagKey<Item> TROUGH_FEED_GRAIN = create("trough_feed_grain");
    public static final TagKey<Item> TROUGH_FEED_ROOT = create("trough_feed_root");
    public static final TagKey<Item> TROUGH_FEED_SEED = create("trough_feed_seed");
    public static final TagKey<Item> TROUGH_FEED_FLOWER = create("trough_feed_flower");
    public static final TagKey<Item> TROUGH_FEED_SEAGRASS = create("trough_feed_seagrass");
    public static final TagKey<Item> TROUGH_FEED_KELP = create("trough_feed_kelp");
    public static final TagKey<Item> COOP_EGGS = create("coop_eggs");

    private ModItemTags() {
    }

    /**
     * Builds a key such as bing_agriculture:saplings from the given path. The path must be a valid
     * resource path (lowercase, no spaces) or ResourceLocation rejects it.
     */
    private static TagKey<Item> create(String name) {
        return TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("bing_agriculture", name));
    }
}
