// Stand-in for Minecraft 1.21.1's BlockItem: an item that places its block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) { super(properties); this.block = block; BY_BLOCK.putIfAbsent(block, this); }

    public Block getBlock() { return block; }
    @Override public String getDescriptionId() { return block.getDescriptionId(); }
    @Override public InteractionResult useOn(UseOnContext context) { return place(new BlockPlaceContext(context)); }

    public InteractionResult place(BlockPlaceContext context) {
        if (!context.canPlace()) return InteractionResult.FAIL;
        BlockState state = block.getStateForPlacement(context);
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        Player player = context.getPlayer();
        if (state == null || !state.canSurvive(level, pos) || !level.isUnobstructed(state, pos, player == null ? CollisionContext.empty() : CollisionContext.of(player))
                || !level.setBlock(pos, state, Block.UPDATE_ALL_IMMEDIATE)) return InteractionResult.FAIL;
        ItemStack stack = context.getItemInHand();
        BlockState placed = level.getBlockState(pos);
        // Vanilla here also applies the stack's block-state and block-entity components, plays the
        // place sound and emits a game event; this stub calls only setPlacedBy.
        if (placed.is(block)) block.setPlacedBy(level, pos, placed, player, stack);
        stack.consume(1, player);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
