// Stand-in for Minecraft 1.21.1's BushBlock: a plant that needs dirt, grass or farmland below and breaks without it.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;

public class BushBlock extends Block {
    public BushBlock(Properties properties) { super(properties); }

    /**
     * Accepts only dirt, grass block or farmland; Minecraft's dirt tag also admits podzol, mud and
     * moss.
     */
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) { return state.is(Blocks.DIRT) || state.is(Blocks.GRASS_BLOCK) || state.getBlock() instanceof FarmBlock; }
    @Override protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return mayPlaceOn(level.getBlockState(pos.below()), level, pos.below()); }

    @Override
    protected BlockState updateShape(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return !state.canSurvive(level, pos) ? Blocks.AIR.defaultBlockState() : super.updateShape(state, dir, neighbor, level, pos, neighborPos);
    }
}
