/*
 * Checks the storage bags: seed, crop and egg-holding bags whose contents sit behind an item
 * handler and which may carry a filter. It covers picking drops up into a hotbar bag, planting
 * from a bag onto farmland, and how the bag screen limits what goes in through the bag type, the
 * filter and the bag's own slot. It also covers which bags take a carried stack and how a bag
 * pours into a container. Menu slots are reached by the fixed indexes below, and the player's chat
 * messages confirm each result.
 */
package com.telretra.bingagriculture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telretra.bingagriculture.client.StorageBagScreen;
import com.telretra.bingagriculture.item.BagFilter;
import com.telretra.bingagriculture.item.StorageBagItem;
import com.telretra.bingagriculture.registry.ModItems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.wrapper.InvWrapper;
import org.junit.jupiter.api.Test;

class StorageBagTest {
    // StorageBagMenu slots (basic): bag 0..26, filter 27..35, inventory 9.. at 36, hotbar 0 (the bag) at 63.
    private static final int FILTER = 27, INV9 = 36, HOTBAR0 = 63;

    /**
     * Builds a bag and fills it through its item handler; insertItemStacked merges into matching
     * stacks first, and any remainder that does not fit is dropped because the return value is
     * ignored.
     */
    private static ItemStack bag(Item type, ItemStack... contents) {
        ItemStack bag = new ItemStack(type);
        for (ItemStack s : contents) {
            ItemHandlerHelper.insertItemStacked(StorageBagItem.handlerOf(bag), s, false);
        }
        return bag;
    }

    private static int count(IItemHandler handler, Item item) {
        int n = 0;
        for (int i = 0; i < handler.getSlots(); i++) {
            n += handler.getStackInSlot(i).is(item) ? handler.getStackInSlot(i).getCount() : 0;
        }
        return n;
    }

    private static int inBag(ItemStack bag, Item item) {
        return count(StorageBagItem.handlerOf(bag), item);
    }

    private static String lastMessage() {
        return Game.player().messages.getLast().getString();
    }

    /** Optionally lays farmland under the square of radius r; counts the wheat on it. */
    private static int farmland(BlockPos centre, int r, boolean lay) {
        int wheat = 0;
        for (int dx = -r; dx <= r; dx++) {
            for (int dz = -r; dz <= r; dz++) {
                if (lay) {
                    Game.level().setBlock(centre.offset(dx, -1, dz), Blocks.FARMLAND.defaultBlockState(), Block.UPDATE_ALL);
                }
                wheat += Game.level().getBlockState(centre.offset(dx, 0, dz)).is(Blocks.WHEAT) ? 1 : 0;
            }
        }
        return wheat;
    }

    private static Inventory inventory() {
        return Game.player().getInventory();
    }

    @Test
    void seedsPickedUpIntoAHotbarBagArePlantedOnFarmland() {
        BlockPos origin = Game.area();
        farmland(origin, 1, true);
        Game.hold(new ItemStack(ModItems.SEED_BAG.get()));
        for (ItemStack drop : List.of(new ItemStack(Items.WHEAT_SEEDS, 20), new ItemStack(Items.CARROT, 2))) {
            // The drops spawn at the player's position so they are picked up within the two ticks
            // that follow.
            Game.level().addFreshEntity(new ItemEntity(Game.level(), Game.player().getX(), Game.player().getY(),
                    Game.player().getZ(), drop));
        }
        Game.tick(2);
        assertEquals(20, inBag(Game.held(), Items.WHEAT_SEEDS));
        // The seed bag takes the seeds, and the carrots, which it does not accept, land in the
        // inventory instead.
        assertEquals(2, count(new InvWrapper(inventory()), Items.CARROT));

        Game.sneak(true);
        Game.useOn(origin.below(), Direction.UP);
        // Sneak-using on the farmland plants all nine cells of the 3x3, leaving 20 - 9 = 11 seeds
        // in the bag.
        assertEquals(9, farmland(origin, 1, false));
        assertEquals(11, inBag(Game.held(), Items.WHEAT_SEEDS));
        assertTrue(lastMessage().startsWith("Planted 9 × "));
    }

    @Test
    void theBagScreenTakesOnlyWhatTheBagAndItsFilterAccept() {
        Game.area();
        Game.hold(new ItemStack(ModItems.SEED_BAG.get()));
        inventory().setItem(9, new ItemStack(Items.WHEAT_SEEDS, 10));
        inventory().setItem(10, new ItemStack(Items.BEETROOT_SEEDS, 10));
        inventory().setItem(11, new ItemStack(Items.WHEAT, 5));
        Game.useInAir();
        AbstractContainerScreen<?> screen = assertInstanceOf(StorageBagScreen.class, Game.screen());

        // The bag's own slot can neither be picked up nor swapped away.
        Game.click(HOTBAR0, false);
        // A SWAP click with button 0 tries to exchange menu slot INV9 with hotbar 0, where the bag
        // is held; the bag must stay in place.
        Game.client().gameMode.handleInventoryMouseClick(Game.clientMenu().containerId, INV9, 0, ClickType.SWAP,
                Game.localPlayer());
        assertTrue(Game.clientMenu().getCarried().isEmpty());
        assertTrue(Game.held().is(ModItems.SEED_BAG.get()));
        // A crop put down on a bag slot stays on the cursor.
        Game.click(INV9 + 2, false);
        Game.click(0, false);
        Game.click(INV9 + 2, false);
        assertEquals(5, inventory().getItem(11).getCount());

        // Hovering an empty filter slot explains it; a click with wheat seeds sets it and uses nothing up.
        Slot filter = Game.clientMenu().getSlot(FILTER);
        GuiGraphics g = new GuiGraphics(854, 480);
        // The mouse is placed at the centre of the 16-pixel slot so the frame draws that slot's
        // tooltip.
        Minecraft.getInstance().renderFrame(g, screen.getGuiLeft() + filter.x + 8, screen.getGuiTop() + filter.y + 8);
        assertEquals("Filter slot", g.tooltips.get(0).get(0).getString());
        Game.click(INV9, false);
        Game.click(FILTER, false);
        // After the click the cursor still holds all 10 seeds, so setting the filter uses none of
        // them.
        assertEquals(10, Game.clientMenu().getCarried().getCount());
        Game.click(INV9, false);
        assertTrue(BagFilter.itemAt(Game.held(), 0).is(Items.WHEAT_SEEDS));

        // Shift-clicking the beetroot seeds and then the wheat seeds tests the new filter: only
        // the wheat seeds get in.
        Game.click(INV9 + 1, true);
        Game.click(INV9, true);
        assertEquals(0, inBag(Game.held(), Items.BEETROOT_SEEDS));
        assertEquals(10, inBag(Game.held(), Items.WHEAT_SEEDS));
        // An empty-handed click clears the entry: beetroot seeds go in again.
        Game.click(FILTER, false);
        Game.click(INV9 + 1, true);
        assertEquals(10, inBag(Game.held(), Items.BEETROOT_SEEDS));
    }

    @Test
    void aCarriedStackMarksAndGoesIntoOnlyTheBagsThatTakeIt() {
        Game.area();
        ItemStack filtered = new ItemStack(ModItems.SEED_BAG.get());
        // The filter is set on the stack before it goes into the inventory, so this bag accepts
        // only beetroot seeds.
        BagFilter.set(filtered, 0, new ItemStack(Items.BEETROOT_SEEDS));
        Game.hold(new ItemStack(ModItems.SEED_BAG.get()));
        inventory().setItem(9, new ItemStack(Items.WHEAT_SEEDS, 5));
        inventory().setItem(10, new ItemStack(ModItems.CROP_BAG.get()));
        inventory().setItem(11, filtered);
        inventory().setItem(12, new ItemStack(ModItems.ADVANCED_SEED_BAG.get()));
        Game.useInAir();
        // The wheat seeds are picked up onto the cursor before the frame is drawn.
        Game.click(INV9, false);

        GuiGraphics g = new GuiGraphics(854, 480);
        Minecraft.getInstance().renderFrame(g, 0, 0);
        // While the seeds are carried, exactly one "*" text is drawn in the frame.
        assertEquals(1, g.texts.stream().filter("*"::equals).count());

        // The filtered bag and the crop bag refuse the seeds: each swaps places with them instead.
        for (int refusing : new int[] {INV9 + 2, INV9 + 1}) {
            Game.click(refusing, false);
            assertTrue(StorageBagItem.isEmptyBag(Game.clientMenu().getCarried()));
            Game.click(refusing, false);
        }
        // The advanced seed bag takes all 5 seeds and leaves the cursor empty.
        Game.click(INV9 + 3, false);
        assertEquals(5, inBag(inventory().getItem(12), Items.WHEAT_SEEDS));
        assertTrue(Game.clientMenu().getCarried().isEmpty());
    }

    @Test
    void plantingSkipsCellsItCannotUseAndStopsWhenTheSeedsRunOut() {
        BlockPos origin = Game.area();
        farmland(origin, 2, true);
        // Stone sits one block east of the centre and water one block west, both on the crop
        // layer, where nothing can be planted.
        Game.level().setBlock(origin.offset(1, 0, 0), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        Game.level().setBlock(origin.offset(-1, 0, 0), Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
        Game.sneak(true);
        Game.hold(bag(ModItems.CROP_BAG.get(), new ItemStack(Items.CARROT, 5)));
        Game.useOn(origin.below(), Direction.UP);
        assertTrue(Game.level().getBlockState(origin).isAir());
        // The crop bag plants nothing here: the centre stays air and all 5 carrots are still in
        // the bag.
        assertEquals(5, inBag(Game.held(), Items.CARROT));

        Game.hold(bag(ModItems.ADVANCED_SEED_BAG.get(), new ItemStack(Items.OAK_SAPLING), new ItemStack(Items.WHEAT_SEEDS, 11)));
        Game.useOn(origin.below(), Direction.UP);
        // Centre out: the 3x3 but its stone and water cells, then 4 of the outer ring.
        assertEquals(7, farmland(origin, 1, false));
        // Eleven wheat in the 5x5 against seven in the 3x3 means exactly four outer cells were
        // sown before the seeds ran out.
        assertEquals(11, farmland(origin, 2, false));
        assertTrue(Game.level().getBlockState(origin.offset(-1, 0, 0)).is(Blocks.WATER));
        assertEquals(0, inBag(Game.held(), Items.WHEAT_SEEDS));
        // The sapling is never planted, so it stays in the bag.
        assertEquals(1, inBag(Game.held(), Items.OAK_SAPLING));
        assertTrue(lastMessage().startsWith("Planted 11 × "));
    }

    @Test
    void pouringIntoAContainerSaysWhatMovedOrWhyNothingDid() {
        BlockPos origin = Game.area();
        Game.placeAt(origin, new ItemStack(ModItems.COMPOST_BIN.get()));
        Game.placeAt(origin.offset(1, 0, 0), new ItemStack(ModItems.POULTRY_COOP.get()));
        Game.sneak(true);
        Game.hold(bag(ModItems.SEED_BAG.get(), new ItemStack(Items.WHEAT_SEEDS, 10)));
        // Sneak-using the filled bag on the compost bin pours all 10 seeds in, and a second use
        // reports the bag as empty.
        Game.useOn(origin, Direction.UP);
        assertEquals("Put 10 items into the container", lastMessage());
        assertEquals(10, count(Game.level().getCapability(Capabilities.ItemHandler.BLOCK, origin, null), Items.WHEAT_SEEDS));
        Game.useOn(origin, Direction.UP);
        assertEquals("The bag is empty", lastMessage());

        Game.hold(bag(ModItems.SEED_BAG.get(), new ItemStack(Items.WHEAT_SEEDS, 10)));
        // The poultry coop takes no inserted items, so nothing moves and all 10 seeds stay in the
        // bag.
        Game.useOn(origin.offset(1, 0, 0), Direction.UP);
        assertEquals("The container has no room", lastMessage());
        assertEquals(10, inBag(Game.held(), Items.WHEAT_SEEDS));
    }
}
