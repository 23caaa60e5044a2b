package com.telretra.bingagriculture.compat.jei;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Display-only view of a composting recipe. {@code inputs} holds every compostable item alternative for one
 * slot, each stack sized to the number of that item needed for one bone meal ({@code output}).
 */
public record CompostingJeiRecipe(List<ItemStack> inputs, ItemStack output, ResourceLocation id) {
}
