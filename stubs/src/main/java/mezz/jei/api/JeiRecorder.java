// Stand-in for JEI's runtime (own class): runs the @JeiPlugin plugins in JEI's order and records what they register.
package mezz.jei.api;

import java.util.*;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class JeiRecorder implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration, IJeiHelpers, IGuiHelper {
    public static final JeiRecorder INSTANCE = new JeiRecorder();
    public final Map<RecipeType<?>, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    public final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    public final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();
    public final List<Info> info = new ArrayList<>();

    public record Info(ItemStack stack, List<Component> lines) {
    }

    /**
     * Only three registration phases run, in this order; JEI's runtime also calls the plugin's
     * other callbacks.
     */
    public void run(List<IModPlugin> all) {
        all.forEach(p -> p.registerCategories(this));
        all.forEach(p -> p.registerRecipes(this));
        all.forEach(p -> p.registerRecipeCatalysts(this));
    }

    @Override public void addRecipeCategories(IRecipeCategory<?>... cats) { for (IRecipeCategory<?> c : cats) categories.put(c.getRecipeType(), c); }

    @Override public <T> void addRecipes(RecipeType<T> type, List<T> list) { recipes.computeIfAbsent(type, t -> new ArrayList<>()).addAll(list); }

    @Override public void addItemStackInfo(ItemStack ingredient, Component... lines) { info.add(new Info(ingredient, List.of(lines))); }

    @Override
    public void addRecipeCatalyst(ItemLike ingredient, RecipeType<?>... types) {
        for (RecipeType<?> t : types) catalysts.computeIfAbsent(t, k -> new ArrayList<>()).add(new ItemStack(ingredient));
    }

    @Override public IJeiHelpers getJeiHelpers() { return this; }

    @Override public IGuiHelper getGuiHelper() { return this; }

    @Override
    public IDrawable createDrawableItemLike(ItemLike item) {
        return new IDrawableStatic() {
            public void draw(GuiGraphics g, int x, int y) { g.renderItem(new ItemStack(item), x, y); }
        };
    }

    @Override
    public IDrawableStatic getRecipeArrow() {
        return new IDrawableStatic() {
            // The arrow is two flat grey fills, a shaft and a head, where JEI's helper draws a
            // textured arrow.
            public void draw(GuiGraphics g, int x, int y) { g.fill(x, y + 6, x + 16, y + 11, 0xFF8B8B8B); g.fill(x + 16, y + 2, x + 22, y + 15, 0xFF8B8B8B); }
        };
    }
}
