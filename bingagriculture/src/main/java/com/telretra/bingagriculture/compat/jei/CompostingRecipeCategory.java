/*
 * Draws one composting recipe in JEI as a single row inside a 100×26 area: an input slot, a drawn
 * arrow, then a bone-meal output slot. The input slot takes the whole inputs list of the recipe,
 * with each stack already sized to the count needed. The plugin adds its recipes and catalysts
 * under TYPE, so the category and the plugin must both use this constant.
 */
package com.telretra.bingagriculture.compat.jei;

import com.telretra.bingagriculture.registry.ModItems;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** JEI category showing the compostable items and the bone meal they yield. */
public class CompostingRecipeCategory implements IRecipeCategory<CompostingJeiRecipe> {

    public static final RecipeType<CompostingJeiRecipe> TYPE = RecipeType.create(
            "bing_agriculture", "composting", CompostingJeiRecipe.class);

    /**
     * Row layout in GUI pixels: the input column starts at x 12, the arrow at 40 and the output at
     * 74, all at y 4.
     */
    private static final int WIDTH = 100;
    private static final int HEIGHT = 26;
    private static final int INPUT_X = 12;
    private static final int ARROW_X = 40;
    private static final int OUTPUT_X = 74;
    private static final int ROW_Y = 4;

    private final IDrawable icon;
    private final IDrawableStatic arrow;

    public CompostingRecipeCategory(IGuiHelper guiHelper) {
        this.icon = guiHelper.createDrawableItemLike(ModItems.COMPOST_BIN.get());
        this.arrow = guiHelper.getRecipeArrow();
    }

    @Override
    public RecipeType<CompostingJeiRecipe> getRecipeType() {
        return TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("jei.bing_agriculture.category.composting");
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public int getWidth() {
        return WIDTH;
    }

    @Override
    public int getHeight() {
        return HEIGHT;
    }

    @Override
    public ResourceLocation getRegistryName(CompostingJeiRecipe recipe) {
        return recipe.id();
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, CompostingJeiRecipe recipe, IFocusGroup focuses) {
        // Slot positions are one pixel in from the column and the row, leaving room for the border
        // of the slot background drawn around the item.
        builder.addSlot(RecipeIngredientRole.INPUT, INPUT_X + 1, ROW_Y + 1)
                .setStandardSlotBackground()
                .addItemStacks(recipe.inputs());
        builder.addSlot(RecipeIngredientRole.OUTPUT, OUTPUT_X + 1, ROW_Y + 1)
                .setOutputSlotBackground()
                .addItemStack(recipe.output());
    }

    @Override
    public void draw(CompostingJeiRecipe recipe, IRecipeSlotsView slotsView, GuiGraphics graphics, double mouseX, double mouseY) {
        // The arrow uses the same y offset of ROW_Y + 1 as the slots, so it lines up with the
        // items between the two columns.
        arrow.draw(graphics, ARROW_X, ROW_Y + 1);
    }
}
