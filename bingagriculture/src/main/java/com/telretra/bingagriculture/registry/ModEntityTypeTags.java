/*
 * Holds entity-type tag keys under the bing_agriculture namespace. create builds each key from a
 * path, so the tally board tag resolves to bing_agriculture:tally_board_animals.
 */
package com.telretra.bingagriculture.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

public final class ModEntityTypeTags {
    /** Animals a tally board can count. */
    public static final TagKey<EntityType<?>> TALLY_BOARD_ANIMALS = create("tally_board_animals");

    private ModEntityTypeTags() {
    }

    private static TagKey<EntityType<?>> create(String name) {
        return TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("bing_agriculture", name));
    }
}
