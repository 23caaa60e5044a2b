// Stand-in for JEI's IRecipeCatalystRegistration: which items make which recipe types.
package mezz.jei.api.registration;

import mezz.jei.api.recipe.RecipeType;
import net.minecraft.world.level.ItemLike;

public interface IRecipeCatalystRegistration {
    void addRecipeCatalyst(ItemLike ingredient, RecipeType<?>... recipeTypes);
}
