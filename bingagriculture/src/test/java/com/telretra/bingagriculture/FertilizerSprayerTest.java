package com.telretra.bingagriculture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;
import com.telretra.bingagriculture.client.FertilizerSprayerScreen;
import com.telretra.bingagriculture.item.FertilizerSprayerItem;
import com.telretra.bingagriculture.menu.FertilizerSprayerMenu;
import com.telretra.bingagriculture.registry.ModItems;

import net.minecraft.client.KeyMapping;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/**
 * Covers the fertilizer sprayer: the key that opens it, its fuel menu, the patch it grows, the tag
 * it is limited to, and its cooldown.
 */
class FertilizerSprayerTest {

    // The cooldown is the player's, per item: let an earlier test's run out.
    private static BlockPos area() {
        BlockPos origin = Game.area();
        // 20 ticks is enough for the cooldown to end.
        Game.tick(20);
        return origin;
    }

    /** Farmland under y = 64 and wheat of that age on it, in the (2r+1)x(2r+1) patch around {@code centre}. */
    private static void wheat(BlockPos centre, int r, int age) {
        for (int dx = -r; dx <= r; dx++) {
            for (int dz = -r; dz <= r; dz++) {
                Game.level().setBlock(centre.offset(dx, -1, dz), Blocks.FARMLAND.defaultBlockState(), Block.UPDATE_ALL);
                Game.level().setBlock(centre.offset(dx, 0, dz), ((CropBlock) Blocks.WHEAT).getStateForAge(age), Block.UPDATE_ALL);
            }
        }
    }

    private static int age(BlockPos pos) {
        return Game.level().getBlockState(pos).getValue(CropBlock.AGE);
    }

    private static void pressKey() {
        // N opens the sprayer. The click is handled on the following tick.
        KeyMapping.click(InputConstants.Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_N));
        Game.tick(1);
    }

    private static int fuel(ItemStack sprayer) {
        int n = 0;
        for (int i = 0; i < FertilizerSprayerItem.SLOTS; i++) {
            n += FertilizerSprayerItem.fuelHandler(sprayer).getStackInSlot(i).getCount();
        }
        return n;
    }

    @Test
    void theKeyOpensTheSprayerAndOneUseGrowsThePatch() {
        BlockPos origin = area();
        wheat(origin, 2, 0);
        Inventory inv = Game.player().getInventory();
        inv.setItem(3, new ItemStack(ModItems.FERTILIZER_SPRAYER.get()));
        inv.setItem(9, new ItemStack(Items.BONE_MEAL, 30));

        pressKey();
        assertInstanceOf(FertilizerSprayerScreen.class, Game.screen());
        // Menu index SLOTS is the first main inventory slot, which is inventory slot 9.
        Game.click(FertilizerSprayerItem.SLOTS, false); // pick up the bone meal (inventory slot 9)
        Game.click(0, false); // put it in the first fuel slot
        Game.localPlayer().closeContainer();

        inv.selected = 3;
        // Each wheat in the 5x5 patch grows one stage, using one bone meal each: 30 - 25 = 5 left.
        Game.useOn(origin, Direction.UP);
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                assertEquals(1, age(origin.offset(dx, 0, dz)));
            }
        }
        assertEquals(5, fuel(Game.held()));
        assertTrue(inv.getItem(9).isEmpty());
    }

    @Test
    void theKeyFindsTheSprayerAndTheMenuTakesOnlyFuel() {
        Game.area();
        Inventory inv = Game.player().getInventory();
        pressKey(); // no sprayer: nothing opens
        assertNull(Game.screen());

        inv.setItem(1, new ItemStack(ModItems.FERTILIZER_SPRAYER.get()));
        inv.setItem(5, new ItemStack(ModItems.FERTILIZER_SPRAYER.get()));
        inv.setItem(9, new ItemStack(Items.WHEAT_SEEDS, 4));
        inv.setItem(10, new ItemStack(Items.BONE_MEAL, 3));
        inv.selected = 5;
        pressKey();
        assertInstanceOf(FertilizerSprayerMenu.class, Game.player().containerMenu);
        Game.click(FertilizerSprayerItem.SLOTS, false); // seeds on the cursor
        Game.click(0, false); // refused by the fuel slot
        Game.click(FertilizerSprayerItem.SLOTS, false); // seeds back
        Game.click(FertilizerSprayerItem.SLOTS, true); // shift-click: refused too
        // SLOTS + 1 is inventory slot 10, which holds the bone meal.
        Game.click(FertilizerSprayerItem.SLOTS + 1, true); // bone meal goes in
        // SLOTS + 27 + 5 is hotbar slot 5, where the open sprayer sits.
        Game.click(FertilizerSprayerItem.SLOTS + 27 + 5, false); // the open sprayer's own slot cannot be picked up
        assertTrue(Game.player().containerMenu.getCarried().isEmpty());
        Game.localPlayer().closeContainer();
        assertEquals(4, inv.getItem(9).getCount());
        assertEquals(3, fuel(inv.getItem(5)));
        assertEquals(0, fuel(inv.getItem(1)));

        inv.selected = 0; // not on a sprayer: the first one in the hotbar opens
        pressKey();
        // The sprayer from slot 1 has no fuel, which shows it is the one that opened.
        assertTrue(Game.clientMenu().getSlot(0).getItem().isEmpty()); // the menu holds slot 1's sprayer
        Game.localPlayer().closeContainer();
    }

    @Test
    void itSpraysOnlyWithFuelOnlyTheTagAndNotDuringTheCooldown() {
        BlockPos origin = area();
        wheat(origin, 1, 6);
        BlockPos grass = origin.offset(2, 0, 0);
        Game.level().setBlock(grass, Blocks.GRASS_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
        ItemStack sprayer = new ItemStack(ModItems.FERTILIZER_SPRAYER.get());
        Game.hold(sprayer);

        // With no fuel it does nothing and starts no cooldown.
        Game.useOn(origin, Direction.UP); // empty: nothing grows, no cooldown
        assertEquals(6, age(origin));

        FertilizerSprayerItem.fuelHandler(Game.held()).insertItem(0, new ItemStack(Items.BONE_MEAL, 11), false);
        // 11 bone meal minus 9 plants leaves 2. Each age-6 plant reaches MAX_AGE.
        Game.useOn(origin, Direction.UP); // 9 wheat grow; the grass block outside the tag takes none
        assertEquals(CropBlock.MAX_AGE, age(origin.offset(0, 0, -1)));
        assertTrue(Game.level().getBlockState(grass.above()).isAir());
        assertEquals(2, fuel(Game.held()));

        wheat(origin, 1, 0);
        Game.useOn(origin, Direction.UP); // cooling down
        assertEquals(0, age(origin));
        Game.tick(20);
        Game.useOn(origin, Direction.UP); // 2 left: the first two grow, then it stops
        assertEquals(0, fuel(Game.held()));
        // Only the dx = -1 column received the two remaining stages, so spraying starts there.
        assertEquals(2, age(origin.offset(-1, 0, -1)) + age(origin.offset(-1, 0, 0)) + age(origin.offset(-1, 0, 1)));
    }
}
