/*
 * Drives the bee net through a game harness: catching a bee, putting it into a hive, releasing it,
 * and the peek round trip from a client request to HivePeekCache. caughtBee spawns a bee, has the
 * player use a fresh net on it, and returns the filled held stack. hive places a beehive and
 * returns its block entity. hud renders one frame and returns the texts drawn. tooltip returns the
 * tooltip lines as strings. The assertions right after sendToServer expect the reply to be in the
 * cache already.
 */
package com.telretra.bingagriculture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telretra.bingagriculture.item.BeeNetItem;
import com.telretra.bingagriculture.network.HivePeekCache;
import com.telretra.bingagriculture.network.HivePeekRequestPayload;
import com.telretra.bingagriculture.registry.ModItems;

import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

class BeeNetTest {

    /** A net holding a bee caught by the player from the world. */
    private static ItemStack caughtBee(BlockPos at, boolean nectar) {
        Bee bee = Game.spawn(EntityType.BEE, at);
        bee.setHasNectar(nectar);
        Game.hold(new ItemStack(ModItems.BEE_NET.get()));
        // SUCCESS together with removal shows the bee was taken into the net, not just hit.
        assertEquals(InteractionResult.SUCCESS, Game.interact(bee));
        assertTrue(bee.isRemoved());
        return Game.held();
    }

    private static BeehiveBlockEntity hive(BlockPos pos) {
        Game.placeAt(pos, new ItemStack(Items.BEEHIVE));
        return (BeehiveBlockEntity) Game.level().getBlockEntity(pos);
    }

    private static List<String> hud() {
        GuiGraphics g = new GuiGraphics(427, 240);
        Game.client().renderFrame(g, 0, 0);
        return g.texts;
    }

    private static List<String> tooltip(ItemStack net) {
        return Screen.getTooltipFromItem(Game.client(), net).stream().map(Component::getString).toList();
    }

    @Test
    void aCaughtBeeGoesIntoAHiveAndTheHudShowsItWhileTheNetIsHeld() {
        BlockPos origin = Game.area();
        BeehiveBlockEntity hive = hive(origin);
        ItemStack net = caughtBee(origin.offset(3, 0, 3), false);
        ResourceLocation hasBee = ResourceLocation.fromNamespaceAndPath(BingAgriculture.MODID, "has_bee");
        // The has_bee item property reads 1 for a filled net and 0 once it is emptied.
        assertEquals(1f, ItemProperties.getProperty(net, hasBee).call(net, null, null, 0));
        assertEquals("Bee Net (Bee Inside)", net.getHoverName().getString());
        assertTrue(tooltip(net).contains("A bee is inside"));

        // Emptying into the hive consumes the use, raises occupancy to 1 and costs one point of
        // durability.
        assertEquals(InteractionResult.CONSUME, Game.useOn(origin, Direction.NORTH));
        assertEquals(1, hive.getOccupantCount());
        ItemStack emptied = Game.held();
        assertFalse(BeeNetItem.hasBee(emptied));
        assertEquals(1, emptied.getDamageValue());
        assertEquals(0f, ItemProperties.getProperty(emptied, hasBee).call(emptied, null, null, 0));

        // The player at z - 2.5 looks down at the hive: the client asks, the server answers, the HUD draws.
        Game.player().moveTo(origin.getX() + 0.5, origin.getY(), origin.getZ() - 2.5, 0f, 20f);
        // Ticks let the held-net logic run before the HUD is read.
        Game.tick(2);
        // Three is the hive's capacity. The second argument prints the whole HUD text if the check
        // fails.
        assertTrue(hud().contains("Bees: 1/3"), hud().toString());
        // Pitch -60 looks upward, away from the hive.
        Game.player().moveTo(origin.getX() + 0.5, origin.getY(), origin.getZ() - 2.5, 0f, -60f);
        Game.tick(1);
        assertFalse(hud().contains("Bees: 1/3"), "looking away clears it");
        Game.player().moveTo(origin.getX() + 0.5, origin.getY(), origin.getZ() - 2.5, 0f, 20f);
        Game.tick(1);
        assertTrue(hud().contains("Bees: 1/3"));
        // With an empty hand the readout must go away even though the view is unchanged.
        Game.hold(ItemStack.EMPTY);
        Game.tick(1);
        assertFalse(hud().contains("Bees: 1/3"), "lowering the net clears it");
    }

    @Test
    void theServerAnswersOnlyForAHiveInRangeWithTheNetInHand() {
        BlockPos origin = Game.area();
        BlockPos near = origin.offset(2, 0, 2);
        // far is 12 blocks out, while near is about 2.8 blocks from origin.
        BlockPos far = origin.offset(0, 0, 12);
        hive(near).storeBee(BeehiveBlockEntity.Occupant.of(Game.spawn(EntityType.BEE, origin)));
        hive(far);
        // A stone block stands in for a looked-at spot that is not a hive.
        Game.placeAt(origin.offset(-2, 0, 2), new ItemStack(Items.STONE));
        Game.hold(new ItemStack(ModItems.BEE_NET.get()));
        // near comes last, so the counts read after the loop come from its answer.
        for (BlockPos pos : List.of(far, origin.offset(-2, 0, 2), near)) {
            // Clearing nulls the cached position, so an earlier answer cannot make a later check
            // pass.
            HivePeekCache.clear();
            PacketDistributor.sendToServer(new HivePeekRequestPayload(pos));
            // Only the near hive should get an answer; far and the stone should get none.
            assertEquals(pos == near, HivePeekCache.isFreshFor(pos), pos.toString());
        }
        assertEquals(1, HivePeekCache.occupants());
        // The capacity sent equals the vanilla hive maximum.
        assertEquals(BeehiveBlockEntity.MAX_OCCUPANTS, HivePeekCache.maxOccupants());
        Game.hold(ItemStack.EMPTY);
        HivePeekCache.clear();
        PacketDistributor.sendToServer(new HivePeekRequestPayload(near));
        // The same request without a net in hand must leave the cache empty.
        assertFalse(HivePeekCache.isFreshFor(near), "no net in hand, no answer");
    }

    @Test
    void theNetRefusesWhatItCannotDo() {
        BlockPos origin = Game.area();
        // A cow is not caught; a net holding a bee takes no second one.
        var cow = Game.spawn(EntityType.COW, origin.offset(3, 0, 0));
        Game.hold(new ItemStack(ModItems.BEE_NET.get()));
        // PASS leaves the cow in place and the net empty.
        assertEquals(InteractionResult.PASS, Game.interact(cow));
        assertFalse(cow.isRemoved() || BeeNetItem.hasBee(Game.held()));
        // This bee carries nectar so the release below can check that it keeps it.
        ItemStack net = caughtBee(origin.offset(-3, 0, 0), true);
        Bee second = Game.spawn(EntityType.BEE, origin.offset(-3, 0, 3));
        // A net that already holds a bee passes on a second one.
        assertEquals(InteractionResult.PASS, Game.interact(second));
        assertFalse(second.isRemoved());
        assertTrue(tooltip(net).contains("Carrying nectar"));

        // A full hive refuses, with the red message on the client.
        BeehiveBlockEntity hive = hive(origin);
        // Fills the hive to MAX_OCCUPANTS so the net's bee has no room.
        for (int i = 0; i < BeehiveBlockEntity.MAX_OCCUPANTS; i++) {
            hive.storeBee(BeehiveBlockEntity.Occupant.of(Game.spawn(EntityType.BEE, origin)));
        }
        Game.hold(net);
        // The world use fails, and the direct useOn on the client player is what produces the
        // message checked next.
        assertEquals(InteractionResult.FAIL, Game.useOn(origin, Direction.NORTH));
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(origin), Direction.NORTH, origin, false);
        assertEquals(InteractionResult.FAIL, net.useOn(new UseOnContext(Game.localPlayer(), InteractionHand.MAIN_HAND, hit)));
        assertEquals("This hive is full", Game.localPlayer().messages.getLast().getString());
        // The failed attempt added no bee.
        assertEquals(BeehiveBlockEntity.MAX_OCCUPANTS, hive.getOccupantCount());

        // Release: a blocked space refuses; an open one lets the bee out as it was caught.
        BlockPos floor = origin.offset(4, -1, 4);
        // Stone directly above the floor leaves no room to release.
        Game.level().setBlock(floor.above(), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        assertEquals(InteractionResult.FAIL, Game.useOn(floor, Direction.UP));
        assertTrue(BeeNetItem.hasBee(Game.held()));
        // A failed release keeps the bee and costs no durability.
        assertEquals(0, Game.held().getDamageValue());
        // The open spot one block east takes the bee and costs one point of durability.
        assertEquals(InteractionResult.CONSUME, Game.useOn(floor.relative(Direction.EAST), Direction.UP));
        assertFalse(BeeNetItem.hasBee(Game.held()));
        assertEquals(1, Game.held().getDamageValue());
        // The search box is the block above the release spot, grown by 1 in each direction.
        List<Bee> out = Game.level().getEntitiesOfClass(Bee.class, new AABB(floor.relative(Direction.EAST).above()).inflate(1));
        assertEquals(1, out.size());
        // The released bee still carries nectar as when it was caught.
        assertTrue(out.get(0).hasNectar());
    }
}
