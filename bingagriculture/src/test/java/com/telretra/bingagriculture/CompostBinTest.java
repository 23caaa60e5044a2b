/*
 * Drives compost bins the way a player and automation would: it places and opens a bin through
 * Game, moves items by menu clicks or through the block's item capability, ticks the level, and
 * checks slots, menu values and drawn text. Each test takes a fresh area from Game.area(), which
 * clears the player's inventory and closes any open menu first. The numbers checked pin down the
 * bin's rules: a 1200-tick cycle, eight compost per bone meal, a store cap per tier (100 basic,
 * 300 advanced), and input slots that take only compostables and give nothing back through the
 * capability.
 */
package com.telretra.bingagriculture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telretra.bingagriculture.block.CompostBinTier;
import com.telretra.bingagriculture.block.entity.CompostBinBlockEntity;
import com.telretra.bingagriculture.client.CompostBinScreen;
import com.telretra.bingagriculture.menu.CompostBinMenu;
import com.telretra.bingagriculture.registry.ModItems;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import org.junit.jupiter.api.Test;

class CompostBinTest {

    /** Places a bin with the player's item and opens it with an empty hand; returns its block entity. */
    private static CompostBinBlockEntity openBin(BlockPos pos, Item binItem) {
        Game.placeAt(pos, new ItemStack(binItem));
        Game.hold(ItemStack.EMPTY);
        // Using the placed bin with an empty hand is what opens its menu, so menu() and
        // Game.screen() see it afterwards.
        Game.useOn(pos, Direction.NORTH);
        return assertInstanceOf(CompostBinBlockEntity.class, Game.level().getBlockEntity(pos));
    }

    private static IItemHandler handler(BlockPos pos) {
        // All automation here goes through the top face's handler, indexed like the bin's own
        // slots: inputs first, the output last.
        return Game.level().getCapability(Capabilities.ItemHandler.BLOCK, pos, Direction.UP);
    }

    private static CompostBinMenu menu() {
        return assertInstanceOf(CompostBinMenu.class, Game.clientMenu());
    }

    @Test
    void eightSeedsInABasicBinBecomeOneBoneMeal() {
        BlockPos pos = Game.area();
        CompostBinBlockEntity bin = openBin(pos, ModItems.COMPOST_BIN.get());
        assertInstanceOf(CompostBinScreen.class, Game.screen());
        // 18 input slots, the output at index 18, then the player's 27 main and 9 hotbar slots,
        // which puts hotbar slot 0 at menu index 46.
        assertEquals(18 + 1 + 36, menu().slots.size());
        Game.player().getInventory().setItem(0, new ItemStack(Items.WHEAT_SEEDS, 8));
        // Shift-clicking menu index 46 moves the whole stack of eight seeds into the first input
        // slot.
        Game.click(46, true);
        assertEquals(8, bin.getItem(0).getCount());

        // Halfway through the 1200-tick cycle nothing is composted yet: the label still reads
        // 0/100 and the bar is 112 / 2 = 56 pixels wide.
        Game.tick(600);
        // Rendering a frame records each drawn string in g.texts, which is how the label is
        // checked.
        GuiGraphics g = new GuiGraphics(Game.client().getWindow().getGuiScaledWidth(), Game.client().getWindow().getGuiScaledHeight());
        Game.client().renderFrame(g, 0, 0);
        assertTrue(g.texts.contains("Compost: 0/100"), g.texts.toString());
        assertEquals(56, menu().getProgressWidth(112));

        // 599 more ticks end one short of the cycle with the output still empty; the 1200th tick
        // consumes the eight seeds and their 8 compost becomes one bone meal.
        Game.tick(599);
        assertTrue(bin.getItem(18).isEmpty());
        Game.tick(1);
        assertEquals(Items.BONE_MEAL, bin.getItem(18).getItem());
        assertEquals(1, bin.getItem(18).getCount());
        assertTrue(bin.getItem(0).isEmpty());
        // Shift-clicking the output sends the bone meal into the player's inventory, where it is
        // expected in the last hotbar slot, 8.
        Game.click(18, true);
        assertEquals(Items.BONE_MEAL, Game.player().getInventory().getItem(8).getItem());
    }

    @Test
    void onlyCompostablesGoInAndOnlyBoneMealComesOut() {
        BlockPos pos = Game.area();
        CompostBinBlockEntity bin = openBin(pos, ModItems.COMPOST_BIN.get());
        Game.player().getInventory().setItem(0, new ItemStack(Items.DIRT, 5));
        Game.player().getInventory().setItem(1, new ItemStack(Items.WHEAT, 3));
        // Dirt is not compostable: the shift-click leaves it in place, and input slot 0 refuses it
        // when carried, so it stays on the cursor.
        Game.click(46, true);
        Game.click(46, false);
        Game.click(0, false);
        assertEquals(Items.DIRT, menu().getCarried().getItem());
        Game.click(46, false);
        // Wheat is compostable, but the output slot refuses it too, so it stays carried until it
        // is put back.
        Game.click(47, false);
        Game.click(18, false);
        assertEquals(Items.WHEAT, menu().getCarried().getItem());
        Game.click(47, false);
        assertTrue(bin.isEmpty());
        assertEquals(5, Game.player().getInventory().getItem(0).getCount());

        IItemHandler handler = handler(pos);
        // The returned stack is the refused remainder: all 5 dirt and both seeds aimed at the
        // output come back, while seeds into slot 0 are taken whole. Input slots give nothing on
        // extraction, but the output does.
        assertEquals(5, handler.insertItem(0, new ItemStack(Items.DIRT, 5), false).getCount());
        assertEquals(2, handler.insertItem(18, new ItemStack(Items.WHEAT_SEEDS, 2), false).getCount());
        assertTrue(handler.insertItem(0, new ItemStack(Items.WHEAT_SEEDS, 2), false).isEmpty());
        assertTrue(handler.extractItem(0, 2, false).isEmpty());
        assertEquals(2, bin.getItem(0).getCount());
        bin.setItem(18, new ItemStack(Items.BONE_MEAL, 3));
        assertEquals(3, handler.extractItem(18, 3, false).getCount());
    }

    @Test
    void aFullOrForeignOutputOrAFullStoreStopsIt() {
        BlockPos pos = Game.area();
        CompostBinBlockEntity bin = openBin(pos, ModItems.COMPOST_BIN.get());
        IItemHandler handler = handler(pos);
        // A full stack of 64 in the output blocks conversion, so after a whole cycle the eight
        // seeds sit in the store as 8 compost.
        bin.setItem(18, new ItemStack(Items.BONE_MEAL, 64));
        handler.insertItem(0, new ItemStack(Items.WHEAT_SEEDS, 8), false);
        Game.tick(1200);
        assertEquals(8, menu().getCompost());
        assertEquals(64, bin.getItem(18).getCount());
        // Freeing one space lets the next tick turn those 8 compost into one bone meal, refilling
        // the output to 64 and emptying the store.
        handler.extractItem(18, 1, false);
        Game.tick(1);
        assertEquals(64, bin.getItem(18).getCount());
        assertEquals(0, menu().getCompost());

        // A foreign item in the output: the store fills to its maximum (surplus lost), then nothing moves.
        bin.setItem(18, new ItemStack(Items.DIRT));
        handler.insertItem(0, new ItemStack(Items.WHEAT_SEEDS, 1), false);
        handler.insertItem(1, new ItemStack(Items.WHEAT, 64), false);
        // The counts fit seeds worth 1 compost and wheat worth 2: one cycle takes the seed and 50
        // wheat, 1 + 100 = 101, capped at 100, leaving 64 − 50 = 14.
        Game.tick(1200);
        assertEquals(100, menu().getCompost());
        assertEquals(14, bin.getItem(1).getCount());
        // With the store full and dirt blocking the output, a second cycle consumes nothing and
        // the bar stays at zero.
        Game.tick(1200);
        assertEquals(14, bin.getItem(1).getCount());
        assertEquals(0, menu().getProgressWidth(112));
        assertEquals(Items.DIRT, bin.getItem(18).getItem());
    }

    @Test
    void theAdvancedBinHasThreeRowsItsOwnMaximumAndKeepsItsState() {
        BlockPos pos = Game.area();
        CompostBinBlockEntity bin = openBin(pos, ModItems.ADVANCED_COMPOST_BIN.get());
        assertEquals(CompostBinTier.ADVANCED, menu().getTier());
        assertEquals(27 + 1 + 36, menu().slots.size());
        IItemHandler handler = handler(pos);
        // Dirt in the output (index 27, after 27 inputs) lets the store fill: 150 wheat at 2 each
        // reaches the 300 cap, all of slots 0 and 1 plus 22 from slot 2.
        bin.setItem(27, new ItemStack(Items.DIRT));
        for (int i = 0; i < 3; i++) {
            handler.insertItem(i, new ItemStack(Items.WHEAT, 64), false);
        }
        Game.tick(1200);
        assertEquals(300, menu().getCompost());
        assertEquals(300, menu().getMaxCompost());
        assertEquals(42, bin.getItem(2).getCount());

        // Once the dirt is gone, 100 ticks turn the store into 37 bone meal with 4 compost left,
        // since 37 × 8 + 4 = 300.
        handler.extractItem(27, 1, false);
        Game.tick(100);
        assertEquals(37, bin.getItem(27).getCount());
        assertEquals(4, menu().getCompost());
        // A new block entity of the same type loaded from the saved tag must report the same tier
        // and slots, and saving it again must give an equal tag, so the round trip neither drops
        // nor adds state.
        CompoundTag saved = bin.saveWithoutMetadata(Game.level().registryAccess());
        CompostBinBlockEntity copy = (CompostBinBlockEntity) bin.getType().create(pos, bin.getBlockState());
        copy.loadWithComponents(saved, Game.level().registryAccess());
        assertEquals(CompostBinTier.ADVANCED, copy.getTier());
        assertEquals(42, copy.getItem(2).getCount());
        assertEquals(37, copy.getItem(27).getCount());
        assertEquals(saved, copy.saveWithoutMetadata(Game.level().registryAccess()));
    }
}
