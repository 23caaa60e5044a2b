/*
 * Shows the mod's composting in JEI. It registers one composting category and fills it with at
 * most two recipes, one per compost tag, built when JEI calls registerRecipes. Each recipe is
 * sized by the config values read at that moment. It also attaches info pages to ten mod items.
 * The two compost bins are registered as catalysts, so looking one up in JEI opens the composting
 * category.
 */
package com.telretra.bingagriculture.compat.jei;

import com.telretra.bingagriculture.Config;
import com.telretra.bingagriculture.registry.ModItemTags;
import com.telretra.bingagriculture.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.ModConfigSpec;

@JeiPlugin
public class ModJeiPlugin implements IModPlugin {

    /**
     * JEI tells plugins apart by this id, so it has to stay unique and stable.
     */
    private static final ResourceLocation UID =
            ResourceLocation.fromNamespaceAndPath("bing_agriculture", "jei");

    @Override
    public ResourceLocation getPluginUid() {
        return UID;
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        // JEI registers categories before it adds recipes, so CompostingRecipeCategory.TYPE
        // already exists when registerRecipes refers to it.
        registration.addRecipeCategories(
                new CompostingRecipeCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        registration.addRecipes(CompostingRecipeCategory.TYPE, buildCompostingRecipes());

        // Each info page is attached to the item's default stack, and its text comes from a
        // translation key.
        registration.addItemStackInfo(ModItems.COMPOST_BIN.get().getDefaultInstance(),
                Component.translatable("jei.bing_agriculture.info.compost_bin"));
        registration.addItemStackInfo(ModItems.ADVANCED_COMPOST_BIN.get().getDefaultInstance(),
                Component.translatable("jei.bing_agriculture.info.advanced_compost_bin"));
        registration.addItemStackInfo(ModItems.FEEDING_TROUGH.get().getDefaultInstance(),
                Component.translatable("jei.bing_agriculture.info.feeding_trough"));

        registration.addItemStackInfo(ModItems.BEE_NET.get().getDefaultInstance(),
                Component.translatable("jei.bing_agriculture.info.bee_net"));
        registration.addItemStackInfo(ModItems.SEED_BAG.get().getDefaultInstance(),
                Component.translatable("jei.bing_agriculture.info.seed_bag"));
        registration.addItemStackInfo(ModItems.ADVANCED_SEED_BAG.get().getDefaultInstance(),
                Component.translatable("jei.bing_agriculture.info.advanced_seed_bag"));
        registration.addItemStackInfo(ModItems.CROP_BAG.get().getDefaultInstance(),
                Component.translatable("jei.bing_agriculture.info.crop_bag"));
        registration.addItemStackInfo(ModItems.ADVANCED_CROP_BAG.get().getDefaultInstance(),
                Component.translatable("jei.bing_agriculture.info.advanced_crop_bag"));
        registration.addItemStackInfo(ModItems.FERTILIZER_SPRAYER.get().getDefaultInstance(),
                Component.translatable("jei.bing_agriculture.info.fertilizer_sprayer"));
        registration.addItemStackInfo(ModItems.BIG_SHEARS.get().getDefaultInstance(),
                Component.translatable("jei.bing_agriculture.info.big_shears"));
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // A catalyst links the bin item to the composting category in JEI.
        registration.addRecipeCatalyst(ModItems.COMPOST_BIN.get(), CompostingRecipeCategory.TYPE);
        registration.addRecipeCatalyst(ModItems.ADVANCED_COMPOST_BIN.get(),
                CompostingRecipeCategory.TYPE);
    }

    private static List<CompostingJeiRecipe> buildCompostingRecipes() {
        // The defaults here and in the calls below (8, 1, 2) apply only when the config is not
        // loaded.
        int perBoneMeal = configValue(Config.COMPOST_PER_BONE_MEAL, 8);
        // The capacity of 2 matches the largest number of recipes: one for seeds and one for
        // crops.
        List<CompostingJeiRecipe> recipes = new ArrayList<>(2);
        addRecipe(recipes, ModItemTags.COMPOSTS_AS_SEED, configValue(Config.SEED_VALUE, 1),
                perBoneMeal, "seed");
        addRecipe(recipes, ModItemTags.COMPOSTS_AS_CROP, configValue(Config.CROP_VALUE, 2),
                perBoneMeal, "crop");
        return recipes;
    }

    private static void addRecipe(List<CompostingJeiRecipe> out, TagKey<Item> tag, int valuePer,
            int perBoneMeal, String id) {
        // A non-positive value per item is skipped, because it would divide by zero or give a zero
        // or negative stack count.
        if (valuePer <= 0) {
            return;
        }
        // Rounds up so the shown stack reaches at least one bone meal, e.g. 8/1 = 8 seeds, 8/2 = 4
        // crops, and 8/3 = 2.67 rounds to 3.
        int needed = Mth.ceil((double) perBoneMeal / valuePer);
        // Each item in the tag becomes a stack of the needed size, and a tag that is not bound
        // gives an empty list.
        List<ItemStack> inputs = BuiltInRegistries.ITEM
                .getTag(tag)
                .map(holders -> holders
                        .stream()
                        .map(holder -> new ItemStack(holder.value(), needed))
                        .toList())
                .orElse(List.of());
        // An empty tag would give a recipe with no input, so no recipe is added.
        if (inputs.isEmpty()) {
            return;
        }
        // One recipe per tag, giving a single bone meal and the id
        // bing_agriculture:composting/<id>.
        out.add(new CompostingJeiRecipe(inputs, new ItemStack(Items.BONE_MEAL),
                ResourceLocation.fromNamespaceAndPath("bing_agriculture", "composting/" + id)));
    }

    // Falls back to the given default while the config spec is not loaded yet.
    private static int configValue(ModConfigSpec.IntValue value, int fallback) {
        return Config.SPEC.isLoaded() ? value.get() : fallback;
    }
}
