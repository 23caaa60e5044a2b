/*
 * Checks the feeding trough end to end: feed goes in through the item capability or menu clicks,
 * the menu lists nearby animal kinds with their counts, a selected kind is drawn to the trough and
 * fed until in love, and buttons change the animal limit, selection and list scroll. Helpers build
 * a stocked trough with a chosen limit, count fed animals after a span of ticks, and press screen
 * buttons by label. Each scenario takes its own area from Game.area(), so each starts away from
 * other tests' animals.
 */
package com.telretra.bingagriculture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telretra.bingagriculture.block.FeedingTroughBlock;
import com.telretra.bingagriculture.block.TroughFeed;
import com.telretra.bingagriculture.block.entity.FeedingTroughBlockEntity;
import com.telretra.bingagriculture.client.FeedingTroughScreen;
import com.telretra.bingagriculture.menu.FeedingTroughMenu;
import com.telretra.bingagriculture.registry.ModItems;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.Arrays;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class FeedingTroughTest {

    private static FeedingTroughBlockEntity trough(BlockPos pos) {
        // Placing uses the top face of the block below pos, so pos needs a floor beneath it, such
        // as the stone Game.area() lays.
        Game.placeAt(pos, new ItemStack(ModItems.FEEDING_TROUGH.get()));
        return (FeedingTroughBlockEntity) Game.level().getBlockEntity(pos);
    }

    /** A trough filled with wheat through its item handler, the first row selected and the limit set in its menu. */
    private static FeedingTroughBlockEntity wheatTrough(BlockPos pos, int wheat, int limit) {
        FeedingTroughBlockEntity trough = trough(pos);
        IItemHandler handler = Game.level().getCapability(Capabilities.ItemHandler.BLOCK, pos, Direction.UP);
        // The whole stack must fit into slot 0 (empty remainder), while extraction through the
        // face yields nothing, so automation cannot pull feed back out.
        assertTrue(handler.insertItem(0, new ItemStack(Items.WHEAT, wheat), false).isEmpty());
        assertTrue(handler.extractItem(0, 1, false).isEmpty(), "nothing comes out through a face");
        Game.hold(ItemStack.EMPTY);
        Game.useOn(pos, Direction.UP);
        // Button id 10 picks the first row; ids 1 and 0 raise and lower the limit.
        Game.button(10);
        // Steps from the trough's current limit toward the target one press at a time, counting
        // locally instead of re-reading the trough. For example, going from 8 to 2 sends button 0
        // six times, and equal values send nothing.
        for (int i = trough.getMaxAnimals(); i != limit; i += limit > i ? 1 : -1) {
            Game.button(limit > i ? 1 : 0);
        }
        // The menu is closed before the caller ticks the feeding.
        Game.localPlayer().closeContainer();
        return trough;
    }

    /** Ticks, then counts the animals that fell in love (in love, or bred already). */
    private static long fedAfter(int ticks, Animal... animals) {
        Game.tick(ticks);
        // An animal that has already bred has a positive age (its breeding cooldown) and is no
        // longer in love, so both states count as fed.
        return Arrays.stream(animals).filter(a -> a.isInLove() || a.getAge() > 0).count();
    }

    private static void press(String label) {
        for (AbstractWidget w : Game.screen().children()) {
            if (w.getMessage().getString().equals(label)) {
                // Left-clicks (button 0) 2 pixels inside the widget's top-left corner; only the
                // first widget whose label matches exactly is pressed.
                Game.screen().mouseClicked(w.getX() + 2, w.getY() + 2, 0);
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    @Test
    void twoSelectedCowsWalkToTheTroughEatAndFallInLove() {
        BlockPos origin = Game.area();
        Animal a = Game.spawn(EntityType.COW, origin.offset(4, 0, 3));
        Animal b = Game.spawn(EntityType.COW, origin.offset(-4, 0, 4));
        FeedingTroughBlockEntity trough = trough(origin);
        // An empty trough shows no feed in its block state; once wheat is added the state reads
        // GRAIN.
        assertEquals(TroughFeed.NONE, Game.level().getBlockState(origin).getValue(FeedingTroughBlock.FEED));

        // Using the trough while holding wheat opens its menu, as the screen check below expects.
        Game.hold(new ItemStack(Items.WHEAT, 5));
        Game.useOn(origin, Direction.UP);
        FeedingTroughScreen screen = assertInstanceOf(FeedingTroughScreen.class, Game.screen());
        // Menu index SLOTS + 27 is hotbar slot 0, after the trough's slots and the 27 main
        // inventory slots; picking it up and clicking slot 0 moves all 5 wheat in.
        Game.click(FeedingTroughBlockEntity.SLOTS + 27, false);
        Game.click(0, false);
        Game.tick(1);
        assertEquals(5, trough.getItem(0).getCount());
        assertEquals(TroughFeed.GRAIN, Game.level().getBlockState(origin).getValue(FeedingTroughBlock.FEED));

        FeedingTroughMenu menu = screen.getMenu();
        assertEquals(EntityType.COW, menu.getRowType(0));
        assertEquals(2, menu.getRowCount(0));
        // A click 20 pixels in and 62 down hits the first row, so cows are selected; the block
        // entity shows it after a tick.
        screen.mouseClicked(screen.getGuiLeft() + 20, screen.getGuiTop() + 62, 0);
        Game.tick(1);
        assertEquals(EntityType.COW, trough.getSelected());
        Game.localPlayer().closeContainer();

        // Within 300 ticks both cows eat and fall in love at one wheat each, leaving 5 − 2 = 3.
        assertEquals(2, fedAfter(300, a, b));
        assertEquals(3, trough.getItem(0).getCount());
    }

    @Test
    void theTroughFeedsOnlyWhenTheRulesAllow() {
        // A lone cow: fewer than minBreedingPartners (2) could breed.
        BlockPos origin = Game.area();
        Animal lone = Game.spawn(EntityType.COW, origin.offset(3, 0, 3));
        // Limit 8 and 4 wheat: the lone cow is not fed and all 4 wheat remain.
        FeedingTroughBlockEntity trough = wheatTrough(origin, 4, 8);
        assertEquals(0, fedAfter(300, lone));
        assertEquals(4, trough.getItem(0).getCount());

        // The limit: two cows in range with the limit at 2.
        origin = Game.area();
        Animal a = Game.spawn(EntityType.COW, origin.offset(3, 0, 3));
        Animal b = Game.spawn(EntityType.COW, origin.offset(-3, 0, 3));
        // With the limit at 2 and two cows already in range, neither cow is fed.
        trough = wheatTrough(origin, 4, 2);
        assertEquals(0, fedAfter(300, a, b));
        assertEquals(4, trough.getItem(0).getCount());

        // Sheep eat wheat too, but cows (the first row) are selected.
        origin = Game.area();
        Game.spawn(EntityType.COW, origin.offset(5, 0, 5));
        Animal s1 = Game.spawn(EntityType.SHEEP, origin.offset(3, 0, 3));
        Animal s2 = Game.spawn(EntityType.SHEEP, origin.offset(-3, 0, 3));
        // Row 0 is cows, so wheatTrough selects them even though the only cow lacks a partner. The
        // sheep stay unfed and unmoved, their X still at the spawn block's centre.
        trough = wheatTrough(origin, 4, 8);
        assertEquals(EntityType.COW, trough.getSelected());
        assertEquals(0, fedAfter(300, s1, s2));
        assertEquals(origin.offset(3, 0, 3).getX() + 0.5, s1.getX(), 1e-6, "the sheep was not drawn");
        assertEquals(4, trough.getItem(0).getCount());
    }

    @Test
    void theScreenButtonsChangeLimitSelectionAndScrollOnTheServer() {
        BlockPos origin = Game.area();
        // Four kinds at x −4, −2, 0 and 2 and z 4; the assertions below expect them listed in this
        // order.
        List<EntityType<? extends Animal>> kinds = List.of(EntityType.CHICKEN, EntityType.COW, EntityType.PIG, EntityType.SHEEP);
        for (int i = 0; i < kinds.size(); i++) {
            Game.spawn(kinds.get(i), origin.offset(-4 + 2 * i, 0, 4));
        }
        FeedingTroughBlockEntity trough = trough(origin);
        Game.hold(ItemStack.EMPTY);
        Game.sneak(true);
        Game.useOn(origin, Direction.UP);
        assertNull(Game.screen(), "sneaking toggles the range preview instead");
        // Game.level().particles counts spawned particles: it rises over 20 ticks while the
        // preview is on and stays flat once it is off.
        int shown = Game.level().particles;
        Game.tick(20);
        assertTrue(Game.level().particles > shown, "the range preview draws its edge");
        Game.useOn(origin, Direction.UP);
        shown = Game.level().particles;
        Game.tick(20);
        assertEquals(shown, Game.level().particles, "a second sneak-use turns it off");
        Game.sneak(false);
        Game.useOn(origin, Direction.UP);
        FeedingTroughMenu menu = ((FeedingTroughScreen) Game.screen()).getMenu();
        // After one tick the menu's list holds all four kinds.
        Game.tick(1);
        assertEquals(4, menu.getEntryCount());
        assertEquals(EntityType.CHICKEN, menu.getRowType(0));

        // With 4 entries and three visible rows the scroll reaches 1 at most, so the second v is
        // clamped; at scroll 1, row 2 shows the fourth entry, sheep.
        press("v");
        press("v");
        Game.tick(1);
        assertEquals(1, menu.getScroll(), "scroll stops at the last page");
        assertEquals(EntityType.SHEEP, menu.getRowType(2));
        press("^");
        Game.tick(1);
        assertEquals(0, menu.getScroll());

        FeedingTroughScreen screen = (FeedingTroughScreen) Game.screen();
        // guiTop + 80 is 18 pixels below the first row's 62, so this clicks the second row, cows;
        // the selection is checked without a tick.
        screen.mouseClicked(screen.getGuiLeft() + 20, screen.getGuiTop() + 80, 0);
        assertEquals(EntityType.COW, trough.getSelected());
        screen.mouseClicked(screen.getGuiLeft() + 20, screen.getGuiTop() + 80, 0);
        assertNull(trough.getSelected(), "a second click deselects");

        press("+");
        assertEquals(9, trough.getMaxAnimals());
        // Left shift is held only for the two − presses, which take the limit from 9 to 0; finally
        // releases it even if a press fails, so later presses are unshifted.
        InputConstants.setDown(GLFW.GLFW_KEY_LEFT_SHIFT, true);
        try {
            press("-");
            press("-");
        } finally {
            InputConstants.setDown(GLFW.GLFW_KEY_LEFT_SHIFT, false);
        }
        assertEquals(0, trough.getMaxAnimals());
        Game.tick(1);
        // A rendered 427×240 frame shows ∞ for the limit of 0, and the cow kind's name among the
        // drawn strings.
        GuiGraphics g = new GuiGraphics(427, 240);
        Game.client().renderFrame(g, 0, 0);
        assertTrue(g.texts.contains("∞"), g.texts.toString());
        assertTrue(g.texts.contains(EntityType.COW.getDescription().getString()), g.texts.toString());

        // The list refreshes every second while open.
        Game.spawn(EntityType.COW, origin.offset(2, 0, -4));
        // The new cow joins the second row within 20 ticks, raising its count to 2.
        Game.tick(20);
        assertEquals(2, menu.getRowCount(1));
        Game.localPlayer().closeContainer();
    }
}
