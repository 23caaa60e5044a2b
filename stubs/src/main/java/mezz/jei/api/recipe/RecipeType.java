// Stand-in for JEI's RecipeType: a recipe category's id and recipe class.
package mezz.jei.api.recipe;

import net.minecraft.resources.ResourceLocation;

public final class RecipeType<T> {
    /**
     * Both arguments are dropped, so types are equal only when identical; JEI's compare uid and
     * class.
     */
    public RecipeType(ResourceLocation uid, Class<? extends T> recipeClass) {}

    public static <T> RecipeType<T> create(String nameSpace, String path, Class<? extends T> recipeClass) {
        return new RecipeType<>(ResourceLocation.fromNamespaceAndPath(nameSpace, path), recipeClass);
    }

}
