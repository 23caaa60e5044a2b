/*
 * Drives the tally board through the game harness the way a player would: placing the item on
 * blocks, using the placed board to open its screen, clicking that screen's widgets by label or by
 * offset from its panel corner, typing, pressing menu buttons by id and sending rename payloads.
 * It then ticks the world and reads the block entity's target, name, size, region and count. The
 * shift key state and the server config are shared by all tests, so the one test that changes them
 * puts both back in a finally block.
 */
package com.telretra.bingagriculture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import com.telretra.bingagriculture.block.TallyAnchor;
import com.telretra.bingagriculture.block.TallyBoardBlock;
import com.telretra.bingagriculture.block.entity.TallyBoardBlockEntity;
import com.telretra.bingagriculture.client.TallyBoardScreen;
import com.telretra.bingagriculture.network.TallyRenamePayload;
import com.telretra.bingagriculture.registry.ModBlockEntities;
import com.telretra.bingagriculture.registry.ModItems;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class TallyBoardTest {
    /** The button that picks an animal: the select base plus its registry id. */
    private static final int SELECT_COW = TallyBoardBlockEntity.BUTTON_SELECT_BASE + BuiltInRegistries.ENTITY_TYPE.getId(EntityType.COW);

    /** Hangs a board on {@code face} of a stone block at {@code wall} and opens its screen. */
    private static TallyBoardBlockEntity hang(BlockPos wall, Direction face) {
        // A stone block is set first so the face has something solid to hang on, and the second
        // use, aimed at the new board itself, opens its screen; with face NORTH and the wall at z,
        // the board and its block entity sit at z - 1.
        Game.level().setBlock(wall, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        Game.hold(new ItemStack(ModItems.TALLY_BOARD.get()));
        Game.useOn(wall, face);
        Game.useOn(wall.relative(face), face);
        return (TallyBoardBlockEntity) Game.level().getBlockEntity(wall.relative(face));
    }

    /** Clicks the {@code nth} (-1: the last) widget labelled {@code label}, or with none the screen at (x, y) from its corner. */
    private static void click(String label, int nth, int x, int y) {
        Screen s = Game.screen();
        // Widgets are matched by their exact visible text, so one label can match several buttons;
        // floorMod turns nth = -1 with three matches into index 2, the last one.
        List<AbstractWidget> ws = s.children().stream().filter(c -> c.getMessage().getString().equals(label)).toList();
        AbstractWidget w = ws.isEmpty() ? null : ws.get(Math.floorMod(nth, ws.size()));
        // With no match the point is taken from the top-left of a 176 by 214 panel centred on the
        // screen, e.g. on a 427 by 240 screen (23, 85) lands at (148, 98); with a match it presses
        // button 0 one pixel inside the widget's corner.
        s.mouseClicked(w == null ? (s.width - 176) / 2 + x : w.getX() + 1, w == null ? (s.height - 214) / 2 + y : w.getY() + 1, 0);
    }

    private static List<String> rendered(TallyBoardBlockEntity board) {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        // Renders the board for partial tick 0 at full brightness (packed light 0xF000F0) with no
        // overlay, into a recording buffer source.
        BlockEntityRenderers.get(ModBlockEntities.TALLY_BOARD.get()).render(board, 0F, new PoseStack(), buffers, 0xF000F0, 0);
        // The board must have drawn with the cow texture, so each caller also checks that the
        // board's target is drawn as a cow.
        assertTrue(buffers.buffers.keySet().stream().anyMatch(t -> t.texture().getPath().equals("textures/entity/cow/cow.png")));
        // Texts come back in draw order, which the callers compare as title then count.
        return buffers.texts.stream().map(MultiBufferSource.BufferSource.Text::text).toList();
    }

    @Test
    void aBoardCountsTheCowsInItsRegionAndShowsTheCountOnItsFaceAndInItsScreen() {
        TallyBoardBlockEntity board = hang(Game.area(), Direction.NORTH);
        BlockPos pos = board.getBlockPos();
        assertInstanceOf(TallyBoardScreen.class, Game.screen());
        click(null, 0, 23, 85); // the first cell of the animal grid: the cow, first in the tag
        click(null, 0, 10, 20); // the name box
        " Cows ".chars().forEach(c -> Game.screen().charTyped((char) c, 0));
        assertEquals(List.of(EntityType.COW, "Cows"), List.of(board.target(), board.name()));
        // The payload's name is trimmed and cut to 16 characters: "Cows of the north field" is 23
        // long, so it stops after "nort".
        PacketDistributor.sendToServer(new TallyRenamePayload("  Cows of the north field  "));
        assertEquals("Cows of the nort", board.name());

        // The fourth cow stands a block below the region: its back reaches in, its feet do not.
        for (BlockPos p : List.of(pos.offset(0, 0, -1), pos.offset(-2, 0, -3), pos.offset(-3, 0, 0), pos.offset(2, -2, -2))) {
            Game.spawn(EntityType.COW, p);
        }
        Game.spawn(EntityType.SHEEP, pos.offset(0, 0, -2));
        // Spawning alone does not change the count; it is refreshed once the configured interval
        // has been ticked.
        assertEquals(0, board.count());
        // The client's particle total is read first so the check below sees only particles added
        // during the interval.
        int shown = Game.client().level.particles;
        Game.tick(Config.TALLY_INTERVAL_TICKS.get());
        assertTrue(Game.client().level.particles > shown, "the open screen shows the region as particles");
        // Three of the five mobs: the sheep has the wrong type and the low cow is left out as
        // noted above.
        assertEquals(3, board.count());
        assertEquals(List.of("Cows of the nort", "3"), rendered(board));
        GuiGraphics g = new GuiGraphics(Game.screen().width, Game.screen().height);
        // A full client frame is drawn into g, whose recorded texts must hold the title, the count
        // and the per-type line "Cow: 3".
        Game.client().renderFrame(g, 0, 0);
        assertTrue(g.texts.containsAll(List.of("Cows of the nort", "3", "Cow: 3")), g.texts.toString());

        Game.screen().onClose(); // then a rename reaches no board
        // One tick passes between closing and sending, and the rename then leaves the name
        // unchanged.
        Game.tick(1);
        PacketDistributor.sendToServer(new TallyRenamePayload("Sheep"));
        assertEquals("Cows of the nort", board.name());
    }

    @Test
    void aBoardHangsOnASolidSideStandsOnTopAndFallsWithItsSupport() {
        ServerLevel level = Game.level();
        BlockPos origin = Game.area();
        BlockPos sapling = origin.offset(-3, 1, 0); // in the air: it holds nothing up, and no floor is beside it
        level.setBlock(origin, Blocks.OAK_FENCE.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(sapling, Blocks.OAK_SAPLING.defaultBlockState(), Block.UPDATE_ALL);
        Game.hold(new ItemStack(ModItems.TALLY_BOARD.get(), 3));
        // The hung board takes the block north of the fence, the standing one the block above (2,
        // -1, 0), and the sapling refuses one.
        Game.useOn(origin, Direction.NORTH);
        Game.useOn(origin.offset(2, -1, 0), Direction.UP);
        Game.useOn(sapling, Direction.NORTH);
        BlockState hung = level.getBlockState(origin.offset(0, 0, -1));
        // Three boards were held and one is left, so only two were placed; WALL is false for the
        // one standing on top.
        assertEquals(List.of(true, Direction.NORTH, 6, false, true, 1), // hung flush with the fence post, 6 px in
                List.of(hung.getValue(TallyBoardBlock.WALL), hung.getValue(TallyBoardBlock.FACING), hung.getValue(TallyBoardBlock.INSET),
                        level.getBlockState(origin.offset(2, 0, 0)).getValue(TallyBoardBlock.WALL),
                        level.getBlockState(sapling.offset(0, 0, -1)).isAir(), Game.held().getCount()));

        // Breaking the fence takes the board hung on it down and drops it as an item within two
        // blocks.
        Game.breakBlock(origin);
        assertTrue(level.getBlockState(origin.offset(0, 0, -1)).isAir());
        assertTrue(level.getEntitiesOfClass(ItemEntity.class, new AABB(origin).inflate(2)).stream()
                .anyMatch(e -> e.getItem().is(ModItems.TALLY_BOARD.get())));
    }

    @Test
    void buttonsStayWithinTheSizeLimitsAndTheTaggedAnimals() throws Exception {
        // The server's width limit is set to 12 for this test only.
        Game.serverConfig("[tally_board]\nmaxWidth = 12\n");
        try {
            TallyBoardBlockEntity board = hang(Game.area(), Direction.NORTH);
            InputConstants.setDown(GLFW.GLFW_KEY_LEFT_SHIFT, true); // steps of 5
            // One shifted plus takes the width to the limit of 12.
            click("+", 0, 0, 0);
            assertEquals(12, board.width());
            // Each round takes 5 off the width and adds 5 to the height with the second plus:
            // width goes 12, 7, 2, then 1 at the lowest, while height ends at 16.
            for (int i = 0; i < 3; i++) {
                click("-", 0, 0, 0);
                click("+", 1, 0, 0);
            }
            InputConstants.setDown(GLFW.GLFW_KEY_LEFT_SHIFT, false);
            // The plain minus cannot take the width below 1, and the third plus adds a single
            // block to the depth, giving 10.
            click("-", 0, 0, 0);
            click("+", 2, 0, 0);
            assertEquals(List.of(1, 16, 10), List.of(board.width(), board.height(), board.depth()));

            // Cow is taken; the turtle and the out-of-range id both leave the target as cow.
            Game.button(SELECT_COW);
            Game.button(TallyBoardBlockEntity.BUTTON_SELECT_BASE + BuiltInRegistries.ENTITY_TYPE.getId(EntityType.TURTLE));
            Game.button(TallyBoardBlockEntity.BUTTON_SELECT_BASE + BuiltInRegistries.ENTITY_TYPE.size()); // reads as the registry's default, the pig
            assertEquals(EntityType.COW, board.target());
        } finally {
            // Shift and the config are put back even when an assertion fails, so later tests start
            // from the defaults.
            InputConstants.setDown(GLFW.GLFW_KEY_LEFT_SHIFT, false);
            Game.serverConfig(null);
        }
    }

    @Test
    void anAnchorMovesTheRegionToThatSideOfTheBoard() {
        TallyBoardBlockEntity board = hang(Game.area(), Direction.EAST);
        BlockPos p = board.getBlockPos();
        // The cow stands two blocks east of the board, in front of it since the board faces east.
        Game.button(SELECT_COW);
        Game.spawn(EntityType.COW, p.offset(2, 0, 0));
        // By ordinal; facing east, behind is west and the right (seen from the front) is north.
        int[][] shift = {{0, 0}, {-5, 0}, {5, 0}, {0, -5}, {0, 5}};
        // Each anchor is clicked from its screen button, and its expected shift is looked up by
        // ordinal, not by its place in this list.
        for (TallyAnchor anchor : List.of(TallyAnchor.FRONT, TallyAnchor.BACK, TallyAnchor.RIGHT, TallyAnchor.LEFT, TallyAnchor.CENTER)) {
            Game.tick(1);
            click(Component.translatable(anchor.shortKey()).getString(), -1, 0, 0); // the bold buttons read "B" too
            int i = anchor.ordinal();
            // The base region runs from x - 4 to x + 5 and z - 4 to z + 5 around the board, and
            // from y - 1 to y + 3; the anchor's shift moves it along x or z only.
            assertEquals(new AABB(p.getX() - 4, p.getY() - 1, p.getZ() - 4, p.getX() + 5, p.getY() + 3, p.getZ() + 5)
                    .move(shift[i][0], 0, shift[i][1]), board.region(), anchor.name());
            // Only shifts (0, 0) and (5, 0) keep the cow at x + 2 inside: (5, 0) spans x + 1 to x
            // + 10, while (-5, 0) ends at x.
            assertEquals(i == 0 || i == 2 ? 1 : 0, board.count(), anchor.name());
        }
    }

    @Test
    void saveAndLoadKeepTheBoardsSettings() {
        TallyBoardBlockEntity board = hang(Game.area(), Direction.NORTH);
        // Ids are pressed directly, without the screen: a big-step id is the flag added to a
        // direction, and colour ids are a base plus an index.
        for (int id : new int[]{SELECT_COW, TallyBoardBlockEntity.BUTTON_ANCHOR_BASE + TallyAnchor.LEFT.ordinal(),
                TallyBoardBlockEntity.BUTTON_WIDTH_DOWN, TallyBoardBlockEntity.BUTTON_BIG_STEP + TallyBoardBlockEntity.BUTTON_HEIGHT_UP,
                TallyBoardBlockEntity.BUTTON_DEPTH_DOWN,
                TallyBoardBlockEntity.BUTTON_COUNT_COLOR_BASE + 5, TallyBoardBlockEntity.BUTTON_TITLE_COLOR_BASE + 2,
                TallyBoardBlockEntity.BUTTON_COUNT_SIZE_NEXT, TallyBoardBlockEntity.BUTTON_TITLE_BOLD,
                TallyBoardBlockEntity.BUTTON_COUNT_BOLD, TallyBoardBlockEntity.BUTTON_TITLE_SIZE_NEXT}) { // every setting away from its default
            Game.button(id);
        }
        PacketDistributor.sendToServer(new TallyRenamePayload("Herd"));
        // Saving, loading into a fresh entity at the same position and saving again must give an
        // equal tag, so every field written is also read back.
        CompoundTag saved = board.saveWithoutMetadata(Game.level().registryAccess());
        TallyBoardBlockEntity loaded = new TallyBoardBlockEntity(board.getBlockPos(), board.getBlockState());
        loaded.loadWithComponents(saved, Game.level().registryAccess());
        assertEquals(List.of(EntityType.COW, "Herd"), List.of(loaded.target(), loaded.name()));
        assertEquals(saved, loaded.saveWithoutMetadata(Game.level().registryAccess()));

        // Count is read back from the tag on load, so 12345 shows capped on the face; rendered
        // also checks the cow texture again.
        saved.putInt("Count", 12345); // past 9999 the face shows 9999+
        loaded.loadWithComponents(saved, Game.level().registryAccess());
        assertEquals(List.of("Herd", "9999+"), rendered(loaded));
    }
}
