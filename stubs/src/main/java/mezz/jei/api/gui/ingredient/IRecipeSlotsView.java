// Stand-in for JEI's IRecipeSlotsView: the laid-out slots of a shown recipe (nothing the mod reads).
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
