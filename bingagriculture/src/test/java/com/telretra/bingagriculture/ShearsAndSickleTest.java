/*
 * Checks the big shears and the sickle in a live game. One use of the shears shears every sheep
 * within reach, costs one durability point per sheep, pushes sheared sheep away and then cools
 * down. Sheep follow a player holding the shears, and a config can cap the number of targets and
 * turn herding off. The sickle harvests ripe crops in a 3x3 square and replants them, leaves
 * unripe crops alone, mows grass and flowers, and spares crops that are blacklisted.
 */
package com.telretra.bingagriculture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telretra.bingagriculture.registry.ModItems;


import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class ShearsAndSickleTest {

    /** A fresh area, clear of entities, with the shears' cooldown (the player's, per item) run out. */
    private static BlockPos area() {
        BlockPos origin = Game.area();
        Game.clear(origin);
        Game.tick(20);
        return origin;
    }

    private static Sheep sheep(BlockPos pos) {
        return Game.spawn(EntityType.SHEEP, pos);
    }

    private static int dropped(BlockPos origin, Item item) {
        // Adds up the stack counts of matching item entities within 12 blocks, so one entity
        // holding two wool counts as two.
        return Game.level().getEntitiesOfClass(ItemEntity.class, new AABB(origin).inflate(12), e -> e.getItem().is(item))
                .stream().mapToInt(e -> e.getItem().getCount()).sum();
    }

    @Test
    void oneUseShearsTheFlockAroundAndCoolsDown() {
        BlockPos origin = area();
        Sheep clicked = sheep(origin);
        // The near sheep are 2 and about 2.8 blocks away and the far one is 9 away; only the far
        // one must stay unsheared.
        Sheep[] near = {sheep(origin.offset(2, 0, 0)), sheep(origin.offset(-2, 0, 2))};
        Sheep far = sheep(origin.offset(9, 0, 0));
        Game.hold(new ItemStack(ModItems.BIG_SHEARS.get()));

        Game.interact(clicked);
        assertTrue(clicked.isSheared() && near[0].isSheared() && near[1].isSheared());
        assertFalse(far.isSheared());
        assertTrue(dropped(origin, Items.WHITE_WOOL) >= 3);
        // Three sheep sheared cost three durability points.
        assertEquals(3, Game.held().getDamageValue());

        // One tick lets the push away from the player take effect before the position is read.
        Game.tick(1);
        assertTrue(clicked.getZ() > origin.getZ() + 0.6); // pushed away from the player, who stands north of it
        Game.interact(far); // cooling down
        assertFalse(far.isSheared());
        // The durability is unchanged, which confirms the cooling-down use did nothing.
        assertEquals(3, Game.held().getDamageValue());
    }

    @Test
    void sheepFollowTheShearsButNotRightAfterShearing() {
        BlockPos origin = area();
        Sheep follower = sheep(origin.offset(-3, 0, 5));
        // Both sheep start five blocks south, one three blocks west and one three blocks east.
        Sheep shorn = sheep(origin.offset(3, 0, 5));
        Game.hold(new ItemStack(ModItems.BIG_SHEARS.get()));
        Game.interact(shorn);
        shorn.setSheared(false); // its wool is back, but it rests
        Game.tick(10);
        // Within 10 ticks the unsheared follower has moved more than a block toward the player.
        assertTrue(follower.getZ() < origin.getZ() + 4);
        assertTrue(shorn.getZ() > origin.getZ() + 5.5); // pushed away, not following
    }

    @Test
    void withoutHerdingAndWithACapTheShearsOnlyShear() throws Exception {
        BlockPos origin = area();
        // At most two targets and no herding, so of the two adjacent sheep only one can be sheared
        // along with the clicked one.
        Game.serverConfig("[big_shears]\nmaxTargets = 2\nherd = false\n");
        try {
            Sheep clicked = sheep(origin);
            Sheep[] near = {sheep(origin.offset(1, 0, 0)), sheep(origin.offset(-1, 0, 0))};
            Sheep follower = sheep(origin.offset(0, 0, 6));
            Game.hold(new ItemStack(ModItems.BIG_SHEARS.get()));
            Game.interact(clicked);
            assertTrue(clicked.isSheared());
            assertEquals(1, (near[0].isSheared() ? 1 : 0) + (near[1].isSheared() ? 1 : 0));
            Game.tick(10);
            assertEquals(origin.getZ() + 0.5, clicked.getZ(), 1e-6); // not pushed
            // The follower is still at the centre of the block it spawned on, six blocks south, so
            // nothing drew it in.
            assertEquals(origin.getZ() + 6.5, follower.getZ(), 1e-6);
        } finally {
            Game.serverConfig(null);
        }
    }

    @Test
    void theSickleReapsRipeCropsAndMowsAroundAndSparesTheRest() {
        BlockPos origin = area();
        CropBlock wheat = (CropBlock) Blocks.WHEAT;
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                // Farmland is laid under each of the nine cells so the wheat can stand; every cell
                // is fully grown except the corner at (1, 1), which is age 3.
                Game.level().setBlock(origin.offset(dx, -1, dz), Blocks.FARMLAND.defaultBlockState(), Block.UPDATE_ALL);
                Game.level().setBlock(origin.offset(dx, 0, dz), wheat.getStateForAge(dx == 1 && dz == 1 ? 3 : CropBlock.MAX_AGE), Block.UPDATE_ALL);
            }
        }
        Game.hold(new ItemStack(ModItems.SICKLE.get()));

        // Breaking the centre harvests the whole ripe 3x3. The centre itself becomes air, the
        // seven other ripe cells are replanted at age 0, and the age-3 corner is untouched.
        Game.breakBlock(origin);
        assertTrue(Game.level().getBlockState(origin).isAir());
        assertEquals(3, Game.level().getBlockState(origin.offset(1, 0, 1)).getValue(CropBlock.AGE));
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if ((dx != 0 || dz != 0) && !(dx == 1 && dz == 1)) {
                    assertEquals(wheat.getStateForAge(0), Game.level().getBlockState(origin.offset(dx, 0, dz)));
                }
            }
        }
        // Eight ripe crops, the centre and the seven replanted, yield 8 wheat in all.
        assertEquals(8, dropped(origin, Items.WHEAT));
        // Durability reads 7 after this harvest and 9 after the mowing below, so the mowing adds
        // 2.
        assertEquals(7, Game.held().getDamageValue());

        // Mowable grass and a wild flower go; a ripe carrot, blacklisted by the test data, stays.
        BlockPos grass = origin.offset(0, 0, 6);
        for (int dx = -1; dx <= 1; dx++) {
            Game.level().setBlock(grass.offset(dx, -1, 0), Blocks.DIRT.defaultBlockState(), Block.UPDATE_ALL);
            Game.level().setBlock(grass.offset(dx, 0, 0), Blocks.SHORT_GRASS.defaultBlockState(), Block.UPDATE_ALL);
        }
        Game.level().setBlock(grass.offset(1, 0, 0), Blocks.DANDELION.defaultBlockState(), Block.UPDATE_ALL);
        // The carrot is placed one block south of the grass row, on its own farmland, inside reach
        // of the mowing.
        Game.level().setBlock(grass.offset(0, -1, 1), Blocks.FARMLAND.defaultBlockState(), Block.UPDATE_ALL);
        Game.level().setBlock(grass.offset(0, 0, 1), ((CropBlock) Blocks.CARROTS).getStateForAge(CropBlock.MAX_AGE), Block.UPDATE_ALL);
        Game.breakBlock(grass);
        assertTrue(Game.level().getBlockState(grass.offset(-1, 0, 0)).isAir());
        assertTrue(Game.level().getBlockState(grass.offset(1, 0, 0)).isAir());
        // The ripe carrot keeps its full age, so it was neither harvested nor replanted.
        assertEquals(CropBlock.MAX_AGE, Game.level().getBlockState(grass.offset(0, 0, 1)).getValue(CropBlock.AGE));
        assertEquals(1, dropped(grass, Items.DANDELION));
        assertEquals(9, Game.held().getDamageValue());
    }
}
