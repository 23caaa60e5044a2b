// Stand-in for Minecraft 1.21.1's FenceBlock: connects NORTH/EAST/SOUTH/WEST to fences, facing gates and solid blocks; 1.5 high to collide.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;
import java.util.Map;
import net.minecraft.core.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.phys.shapes.*;

public class FenceBlock extends Block {
    public static final BooleanProperty NORTH = BlockStateProperties.NORTH, EAST = BlockStateProperties.EAST, SOUTH = BlockStateProperties.SOUTH, WEST = BlockStateProperties.WEST;
    public static final Map<Direction, BooleanProperty> PROPERTY_BY_DIRECTION = Map.of(Direction.NORTH, NORTH, Direction.EAST, EAST, Direction.SOUTH, SOUTH, Direction.WEST, WEST);

    public FenceBlock(Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(NORTH, false).setValue(EAST, false).setValue(SOUTH, false).setValue(WEST, false));
    }

    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(NORTH, EAST, WEST, SOUTH); }

    public boolean connectsTo(BlockState state, boolean sturdy, Direction dir) {
        // Any fence joins any other; Minecraft keeps wooden and nether brick fences apart and bars
        // sturdy joins to leaves, pumpkins, melons and shulker boxes.
        return state.is(BlockTags.FENCES) || state.getBlock() instanceof FenceGateBlock && FenceGateBlock.connectsToDirection(state, dir) || sturdy;
    }

    private boolean connects(BlockGetter level, BlockPos pos, Direction d) {
        BlockState n = level.getBlockState(pos.relative(d));
        // Sturdy here means solid with a full-cube collision shape; Minecraft tests whether the
        // facing side is sturdy, which a stair's full back satisfies.
        return connectsTo(n, n.isSolid() && n.getCollisionShape(level, pos.relative(d)).equals(Shapes.block()), d.getOpposite());
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        BlockState s = defaultBlockState();
        for (Direction d : Direction.Plane.HORIZONTAL) s = s.setValue(PROPERTY_BY_DIRECTION.get(d), connects(ctx.getLevel(), ctx.getClickedPos(), d));
        return s;
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return dir.getAxis().isHorizontal() ? state.setValue(PROPERTY_BY_DIRECTION.get(dir), connects(level, pos, dir)) : state;
    }

    private static VoxelShape shape(BlockState state, double height) {
        VoxelShape s = Block.box(6, 0, 6, 10, height, 10);
        if (state.getValue(NORTH)) s = Shapes.or(s, Block.box(7, 0, 0, 9, height, 6));
        if (state.getValue(SOUTH)) s = Shapes.or(s, Block.box(7, 0, 10, 9, height, 16));
        if (state.getValue(WEST)) s = Shapes.or(s, Block.box(0, 0, 7, 6, height, 9));
        if (state.getValue(EAST)) s = Shapes.or(s, Block.box(10, 0, 7, 16, height, 9));
        return s;
    }

    @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return shape(state, 16); }
    @Override protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return shape(state, 24); }
}
