/*
 * Declares five item tag keys in the bing_agriculture namespace. The keys only name tags, and
 * which items each tag holds is set by tag data loaded at runtime.
 */
package com.telretra.bingagriculture.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

/** Item tags defined by the mod. */
public final class ModItemTags {
    public static final TagKey<Item> COMPOSTS_AS_SEED = create("composts_as_seed");
    public static final TagKey<Item> COMPOSTS_AS_CROP = create("composts_as_crop");
    public static final TagKey<Item> PLANTABLE_IN_LIQUID = create("plantable_in_liquid");
    public static final TagKey<Item> SAPLINGS = create("saplings");
    public static final TagKey<Item> SPRAYER_FUEL = create("sprayer_fuel");

    private ModItemTags() {
    }

    /**
     * Builds a key from the mod namespace and a path. For example, "saplings" becomes
     * bing_agriculture:saplings.
     */
    private static TagKey<Item> create(String name) {
        return TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("bing_agriculture", name));
    }
}
