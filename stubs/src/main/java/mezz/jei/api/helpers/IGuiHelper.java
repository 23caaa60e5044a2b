// Stand-in for JEI's IGuiHelper: ready-made drawables.
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import net.minecraft.world.level.ItemLike;

/**
 * Only two of JEI's helpers.
 */
public interface IGuiHelper {
    IDrawable createDrawableItemLike(ItemLike itemLike);

    IDrawableStatic getRecipeArrow();
}
