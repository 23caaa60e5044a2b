/*
 * Checks that mobs lay into poultry coops and that the egg basket handles eggs. Chickens lay into
 * a nearby coop and skip one that is full. The basket collects from a coop, can be placed as a
 * block and broken back into an item that keeps its eggs, and refuses anything that is not an egg.
 * Turtles nest in a coop according to configured chances. Ducks from an optional mod lay into a
 * coop only while that mod counts as loaded. The helpers read a coop through its item handler
 * capability from below and count item entities within 12 blocks of the origin.
 */
package com.telretra.bingagriculture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telretra.bingagriculture.block.entity.EggBasketBlockEntity;
import com.telretra.bingagriculture.block.entity.PoultryCoopBlockEntity;
import com.telretra.bingagriculture.client.EggBasketScreen;
import com.telretra.bingagriculture.client.PoultryCoopScreen;
import com.telretra.bingagriculture.item.StorageBagItem;
import com.telretra.bingagriculture.registry.ModBlocks;
import com.telretra.bingagriculture.registry.ModItems;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Turtle;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.untitledduckmod.UntitledDuckMod;
import net.untitledduckmod.common.entity.WaterfowlEntity;
import org.junit.jupiter.api.Test;

class PoultryCoopTest {

    /**
     * Places a coop from its item and casts the block entity found there; the cast throws if
     * anything else was placed.
     */
    private static PoultryCoopBlockEntity coop(BlockPos pos) {
        Game.placeAt(pos, new ItemStack(ModItems.POULTRY_COOP.get()));
        return (PoultryCoopBlockEntity) Game.level().getBlockEntity(pos);
    }

    /**
     * Adds up the counts of every slot holding the item; nine slots of 16 eggs give 144.
     */
    private static int count(IItemHandler handler, Item item) {
        int n = 0;
        for (int i = 0; i < handler.getSlots(); i++) {
            n += handler.getStackInSlot(i).is(item) ? handler.getStackInSlot(i).getCount() : 0;
        }
        return n;
    }

    private static IItemHandler handler(BlockPos pos) {
        return Game.level().getCapability(Capabilities.ItemHandler.BLOCK, pos, Direction.DOWN);
    }

    private static List<ItemEntity> dropped(BlockPos origin) {
        // The search box is the origin block grown by 12 blocks in every direction.
        return Game.level().getEntitiesOfClass(ItemEntity.class, new AABB(origin).inflate(12));
    }

    /**
     * Reads the basket's "filled" item property; the tests expect 0 for an empty basket and 1 once
     * it holds an egg.
     */
    private static float filled(ItemStack basket) {
        return ItemProperties.getProperty(basket, ResourceLocation.fromNamespaceAndPath(BingAgriculture.MODID, "filled"))
                .call(basket, null, null, 0);
    }

    @Test
    void aChickenLaysIntoTheCoopAndTheBasketCarriesTheEggAway() {
        BlockPos origin = Game.area();
        coop(origin);
        Chicken chicken = Game.spawn(EntityType.CHICKEN, origin.offset(4, 0, 0));
        // The egg timer is shortened so the chicken lays within the 60 ticks that follow.
        chicken.eggTime = 100;
        Game.tick(60);
        assertEquals(1, count(handler(origin), Items.EGG));
        // A timer above 1000 shows the chicken laid and started a new long wait, and the empty
        // drop list shows the egg went into the coop and not onto the ground.
        assertTrue(chicken.eggTime > 1000);
        assertTrue(dropped(origin).isEmpty());

        // A plain use opens the coop screen; the same use while sneaking with a basket, below,
        // collects the eggs instead.
        Game.useOn(origin, Direction.UP);
        assertInstanceOf(PoultryCoopScreen.class, Game.screen());
        assertTrue(Game.clientMenu().getSlot(0).getItem().is(Items.EGG));
        Game.localPlayer().closeContainer();

        Game.hold(new ItemStack(ModItems.EGG_BASKET.get()));
        assertEquals(0f, filled(Game.held()));
        Game.sneak(true);
        Game.useOn(origin, Direction.UP);
        assertEquals("Collected 1 eggs", Game.player().messages.getLast().getString());
        assertEquals(1f, filled(Game.held()));
        assertEquals(0, count(handler(origin), Items.EGG));

        BlockPos at = origin.offset(2, 0, -1);
        // Sneak-using the basket on the block under `at` places it as a block there and uses up
        // the held stack.
        Game.useOn(at.below(), Direction.UP);
        assertTrue(Game.level().getBlockState(at).is(ModBlocks.EGG_BASKET.get()));
        assertTrue(Game.held().isEmpty());
        Game.sneak(false);
        // Sneaking is off again so the use opens the basket's screen rather than acting as a
        // sneak-use.
        Game.useOn(at, Direction.UP);
        assertInstanceOf(EggBasketScreen.class, Game.screen());
        assertTrue(Game.clientMenu().getSlot(0).getItem().is(Items.EGG));
        Game.localPlayer().closeContainer();

        // Breaking the placed basket must drop exactly one item, the basket itself, with the egg
        // still inside its stored contents.
        Game.breakBlock(at);
        List<ItemEntity> drops = dropped(origin);
        assertEquals(1, drops.size());
        ItemStack back = drops.get(0).getItem();
        assertTrue(back.is(ModItems.EGG_BASKET.get()));
        assertEquals(1, count(StorageBagItem.handlerOf(back), Items.EGG));
    }

    @Test
    void aFullCoopIsPassedOverForOneWithRoom() {
        BlockPos origin = Game.area();
        PoultryCoopBlockEntity full = coop(origin);
        for (int i = 0; i < PoultryCoopBlockEntity.SLOTS; i++) {
            // Fills every slot with 16 eggs; the 144 checked below is SLOTS times 16, so it relies
            // on nine slots.
            full.setItem(i, new ItemStack(Items.EGG, 16));
        }
        coop(origin.offset(-5, 0, 0));
        // The chicken stands one block from the full coop, yet its egg must end up in the coop
        // five blocks away that has room.
        Chicken chicken = Game.spawn(EntityType.CHICKEN, origin.offset(1, 0, 0));
        chicken.eggTime = 100;
        Game.tick(60);
        assertEquals(1, count(handler(origin.offset(-5, 0, 0)), Items.EGG));
        assertEquals(144, count(handler(origin), Items.EGG));
        // Automation takes eggs out of a coop but puts nothing in.
        assertEquals(16, handler(origin).extractItem(0, 16, false).getCount());
        // The insert returns the whole egg as remainder, which is how the refusal shows.
        assertEquals(1, handler(origin).insertItem(0, new ItemStack(Items.EGG), false).getCount());
    }

    @Test
    void theBasketAndItsBlockRefuseWhatIsNotAnEgg() {
        BlockPos origin = Game.area();
        Game.sneak(true);
        Game.hold(new ItemStack(ModItems.EGG_BASKET.get()));
        // Sneak-using on the block below places the basket at origin, which is then opened with a
        // plain use.
        Game.useOn(origin.below(), Direction.UP);
        Game.sneak(false);
        // Inventory indexes 9 to 11 are the first main-inventory slots, so they sit at menu slots
        // SLOTS, SLOTS + 1 and SLOTS + 2.
        Game.player().getInventory().setItem(9, new ItemStack(Items.WHEAT_SEEDS, 4));
        Game.player().getInventory().setItem(10, new ItemStack(Items.EGG, 4));
        Game.player().getInventory().setItem(11, new ItemStack(ModItems.EGG_BASKET.get()));
        Game.useOn(origin, Direction.UP);
        // EggBasketMenu: basket 0..26, inventory 9.. at 27.
        Game.click(EggBasketBlockEntity.SLOTS, false);
        // The seeds are refused by basket slot 0 and stay on the cursor, all 4 of them.
        Game.click(0, false);
        assertEquals(4, Game.clientMenu().getCarried().getCount());
        // Onto the basket item the seeds do not go in: they swap places with it.
        Game.click(EggBasketBlockEntity.SLOTS + 2, false);
        assertTrue(StorageBagItem.isEmptyBag(Game.clientMenu().getCarried()));
        // Clicking the basket item again swaps the seeds back onto the cursor, and the next click
        // returns them to their slot.
        Game.click(EggBasketBlockEntity.SLOTS + 2, false);
        Game.click(EggBasketBlockEntity.SLOTS, false);
        Game.click(EggBasketBlockEntity.SLOTS, true);
        Game.click(EggBasketBlockEntity.SLOTS + 1, true);
        // After both shift-clicks the seeds are still in inventory slot 9 and the 4 eggs have
        // moved into the basket.
        assertEquals(4, Game.player().getInventory().getItem(9).getCount());
        assertEquals(4, count(handler(origin), Items.EGG));
        assertEquals(0, count(handler(origin), Items.WHEAT_SEEDS));
        // Seeds come back whole as remainder while turtle eggs go in fully, so turtle eggs count
        // as eggs for the basket.
        assertEquals(3, handler(origin).insertItem(5, new ItemStack(Items.WHEAT_SEEDS, 3), false).getCount());
        assertEquals(0, handler(origin).insertItem(5, new ItemStack(Items.TURTLE_EGG, 3), false).getCount());
    }

    @Test
    void aTurtleNestsInACoopOnlyWhenItsChanceSaysSo() throws Exception {
        BlockPos origin = Game.area();
        coop(origin);
        try {
            // Runs once with a 0 chance and once with 100, each time with a fresh area. The shell
            // chance of 100 makes one turtle helmet certain whenever a turtle nests.
            for (int chance : new int[] {0, 100}) {
                Game.serverConfig("[poultry_coop]\nturtleChance = " + chance + "\nturtleShellChance = 100\n");
                Game.clear(origin);
                Turtle turtle = Game.spawn(EntityType.TURTLE, origin.offset(5, 0, 0));
                // Breeding gives the turtle an egg to lay; with a 0 chance it still carries that
                // egg after 80 ticks.
                turtle.spawnChildFromBreeding(Game.level(), Game.spawn(EntityType.TURTLE, origin.offset(5, 0, 3)));
                Game.tick(80);
                assertEquals(chance == 0, turtle.hasEgg());
                int eggs = count(handler(origin), Items.TURTLE_EGG);
                // A nesting turtle lays between one and four eggs, so the count is checked as a
                // range.
                assertTrue(chance == 0 ? eggs == 0 : eggs >= 1 && eggs <= 4, "turtle eggs: " + eggs);
                assertEquals(chance == 0 ? 0 : 1, count(handler(origin), Items.TURTLE_HELMET));
            }
        } finally {
            Game.serverConfig(null);
        }
    }

    @Test
    void aDuckLaysIntoACoopOnlyWithItsModLoaded() throws Exception {
        BlockPos origin = Game.area();
        coop(origin);
        // The duck's lay timer is a private field, so it is reached by reflection and set to 60 to
        // make the duck lay within the 80 ticks.
        Field layTime = WaterfowlEntity.class.getDeclaredField("eggLayTime");
        layTime.setAccessible(true);
        try {
            for (boolean loaded : new boolean[] {false, true}) {
                // While the mod counts as unloaded the duck egg must fall as an item entity, and
                // while it counts as loaded it must go into the coop.
                ModList.get().setLoaded(UntitledDuckMod.MOD_ID, loaded);
                Game.clear(origin);
                WaterfowlEntity duck = Game.spawn(UntitledDuckMod.DUCK, origin.offset(3, 0, 0));
                layTime.setInt(duck, 60);
                Game.tick(80);
                assertEquals(loaded ? 1 : 0, count(handler(origin), UntitledDuckMod.DUCK_EGG));
                assertEquals(!loaded, dropped(origin).stream().anyMatch(e -> e.getItem().is(UntitledDuckMod.DUCK_EGG)));
            }
        } finally {
            // Puts the mod back to unloaded even when an assertion fails, so later tests start
            // from that state.
            ModList.get().setLoaded(UntitledDuckMod.MOD_ID, false);
        }
    }
}
