/*
 * Defines a tally board block that either hangs on a horizontal neighbour (WALL true) or stands on
 * the block below, storing that mode, its horizontal facing and a 0–8 pixel INSET in the block
 * state. Placement picks a mode from the clicked face and falls back to the other mode if the
 * first cannot survive, then withInset measures the support block's shape so a wall board sits
 * flush against it. updateShape repeats the survival check and the inset measurement whenever the
 * support neighbour changes, and turns the board into air once support is lost. The shape arrays
 * are built once and looked up by INSET and facing; the block entity ticks on both sides, and
 * right-clicking opens the management menu from the server.
 */
package com.telretra.bingagriculture.block;

import com.telretra.bingagriculture.block.entity.TallyBoardBlockEntity;
import com.telretra.bingagriculture.menu.TallyBoardMenu;
import com.telretra.bingagriculture.registry.ModBlockEntities;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * 计数板。
 *
 * <p>双模式：墙面（附挂在支撑方块上，WALL=true）或落地（立于地面，WALL=false）。
 *
 * <p>墙面模式下，INSET（0~8）按支撑方块的形状计算，使牌面贴合支撑面；
 * 落地模式下 INSET 恒为 0，不参与 inset 计算。
 *
 * <p>右键打开管理菜单。
 */
public class TallyBoardBlock extends BaseEntityBlock {

    /**
     * Codec required by BaseEntityBlock; it rebuilds the block from its Properties alone.
     */
    public static final MapCodec<TallyBoardBlock> CODEC = simpleCodec(TallyBoardBlock::new);
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    /** true = 墙面附挂；false = 落地立于地面。 */
    public static final BooleanProperty WALL = BooleanProperty.create("wall");
    /**
     * Upper bound of INSET and of the first index of WALL_SHAPE, which has MAX_INSET + 1 rows, one
     * per allowed INSET value.
     */
    public static final int MAX_INSET = 8;
    /** 墙面模式下牌面向支撑方块一侧偏移的像素数（0~8）。 */
    public static final IntegerProperty INSET = IntegerProperty.create("inset", 0, MAX_INSET);

    /** 落地模式：面板加一个中心支撑座。 */
    private static final VoxelShape[] STANDING = rotations(Shapes.or(
            Block.box(1, 4, 6.75, 15, 16, 8.75),    // 牌面
            Block.box(7, 0, 7.25, 9, 4, 8.75)));   // 中心支撑座
    /** 墙面模式：按 INSET 分档，y 2..14，厚 2 像素。 */
    private static final VoxelShape[][] WALL_SHAPE = new VoxelShape[MAX_INSET + 1][];

    static {
        // Row i places the 2-pixel-thick board at z 14+i..16+i pixels in the north-facing frame,
        // so inset 0 sits against the block's south face and each step pushes it one pixel into
        // the support block's cell; for i = 8 the box spans z 22..24, outside the board's own
        // cell.
        for (int i = 0; i <= MAX_INSET; i++) {
            int off = 14 + i;
            // y 2..14 = 12 像素高，x 1..15 居中
            WALL_SHAPE[i] = rotations(Block.box(1, 2, off, 15, 14, off + 2));
        }
    }

    /**
     * The default state is a standing board facing north with no inset; getStateForPlacement
     * overrides all three properties.
     */
    public TallyBoardBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(WALL, false)
                .setValue(INSET, 0));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // All three properties must be registered here, or the setValue calls in the constructor
        // and in placement would throw.
        builder.add(FACING, WALL, INSET);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The mode (and, for wall boards, the inset) picks the row, and the facing picks the
        // entry; both use get2DDataValue, the same key rotations uses to fill the arrays.
        VoxelShape[] set = state.getValue(WALL) ? WALL_SHAPE[state.getValue(INSET)] : STANDING;
        return set[state.getValue(FACING).get2DDataValue()];
    }

    /**
     * Turns a north-facing shape into all four horizontal facings, indexed by get2DDataValue, by
     * remapping each box in block units: south maps (x, z) to (1 - x, 1 - z), west to (z, 1 - x),
     * east to (1 - z, x), and north keeps it. For example the wall box at z 14..16 pixels becomes
     * x 14..16 for west, against the east neighbour that supports a west-facing board.
     */
    private static VoxelShape[] rotations(VoxelShape north) {
        VoxelShape[] out = new VoxelShape[4];
        for (Direction d : Direction.Plane.HORIZONTAL) {
            // One-element array so the lambda below can reassign the accumulated union.
            VoxelShape[] acc = new VoxelShape[]{Shapes.empty()};
            north.forAllBoxes((x0, y0, z0, x1, y1, z1) -> {
                VoxelShape s;
                switch (d) {
                    case SOUTH -> s = Shapes.box(1 - x1, y0, 1 - z1, 1 - x0, y1, 1 - z0);
                    case WEST -> s = Shapes.box(z0, y0, 1 - x1, z1, y1, 1 - x0);
                    case EAST -> s = Shapes.box(1 - z1, y0, x0, 1 - z0, y1, x1);
                    default -> s = Shapes.box(x0, y0, z0, x1, y1, z1);
                }
                acc[0] = Shapes.or(acc[0], s);
            });
            // optimize merges the unioned boxes before the shape is cached for every later lookup.
            out[d.get2DDataValue()] = acc[0].optimize();
        }
        return out;
    }

    @Override
    @Nullable
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // A wall board faces out of the clicked side face; when the top or bottom face is clicked,
        // both candidate states instead face back toward the player.
        Direction clicked = context.getClickedFace();
        // 点击水平面时优先墙面，否则优先落地；首选无法存活时退回另一种模式。
        BlockState wallState = this.defaultBlockState()
                .setValue(WALL, true)
                .setValue(FACING, clicked.getAxis().isHorizontal() ? clicked : context.getHorizontalDirection().getOpposite());
        BlockState standingState = this.defaultBlockState()
                .setValue(WALL, false)
                .setValue(FACING, context.getHorizontalDirection().getOpposite());

        LevelReader level = context.getLevel();
        BlockPos pos = context.getClickedPos();

        // Example: clicking the top of a block prefers standingState; if the block below is not
        // solid, the wall state is tried, supported by the block on the side away from the player.
        BlockState preferred = clicked.getAxis().isHorizontal() ? wallState : standingState;
        BlockState fallback = preferred == wallState ? standingState : wallState;
        if (preferred.canSurvive(level, pos)) {
            return withInset(preferred, level, pos);
        }
        if (fallback.canSurvive(level, pos)) {
            return withInset(fallback, level, pos);
        }
        // Returning null means neither mode has a solid support, so the board is not placed.
        return null;
    }

    /**
     * Standing boards always get INSET 0. For a wall board it reads the support block's outline
     * shape, measures the gap between the support's near face and the edge of its cell that
     * touches the board, and rounds that to pixels clamped to 0..MAX_INSET. Example: facing NORTH
     * with a support shape starting at z = 0.25 gives round(0.25 * 16) = 4, and WALL_SHAPE[4] puts
     * the board at z 18..20 pixels, ending exactly at that face; a gap of 0.6 rounds to 10 and is
     * capped at 8.
     */
    private static BlockState withInset(BlockState state, LevelReader level, BlockPos pos) {
        if (!state.getValue(WALL)) {
            return state.setValue(INSET, 0);
        }
        Direction facing = state.getValue(FACING);
        BlockPos support = pos.relative(facing.getOpposite());
        VoxelShape remaining = level.getBlockState(support).getShape(level, support);
        // An empty shape has no faces to measure, so the board keeps no inset.
        if (remaining.isEmpty()) {
            return state.setValue(INSET, 0);
        }
        // For SOUTH and the default (EAST) the support lies to the north or west, so its touching
        // edge is at 1 and the gap runs down from its max face.
        double wallPlane = switch (facing) {
            case NORTH -> remaining.min(Direction.Axis.Z);
            case SOUTH -> 1.0D - remaining.max(Direction.Axis.Z);
            case WEST -> remaining.min(Direction.Axis.X);
            default -> 1.0D - remaining.max(Direction.Axis.X);
        };
        // A negative gap is clamped to 0 here, and a value above MAX_INSET is capped on the next
        // line.
        int inset = (int) Math.round(Math.max(0.0D, wallPlane) * 16.0D);
        return state.setValue(INSET, Math.min(MAX_INSET, inset));
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // Survival depends only on whether the support neighbour, below a standing board or behind
        // a wall board, is solid; its exact shape matters only to withInset.
        Direction support = supportDirection(state);
        return level.getBlockState(pos.relative(support)).isSolid();
    }

    private static Direction supportDirection(BlockState state) {
        return state.getValue(WALL) ? state.getValue(FACING).getOpposite() : Direction.DOWN;
    }

    @Override
    protected BlockState updateShape(
            BlockState state, Direction direction, BlockState neighborState,
            LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Changes from any other neighbour go to the default handling unchanged.
        if (direction == supportDirection(state)) {
            if (!state.canSurvive(level, pos)) {
                // Replacing the state with air removes the board once its support is no longer
                // solid.
                return Blocks.AIR.defaultBlockState();
            }
            // 支撑方块变化时重算 INSET，使牌面贴合其形状。
            return withInset(state, level, pos);
        }
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        // Only FACING turns; WALL and INSET stay, since the inset is measured relative to the
        // support behind the board.
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new TallyBoardBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Each side gets its own tick method; createTickerHelper yields null unless type is the
        // tally board entity type.
        return createTickerHelper(
                type,
                ModBlockEntities.TALLY_BOARD.get(),
                level.isClientSide
                        ? TallyBoardBlockEntity::clientTick
                        : TallyBoardBlockEntity::serverTick);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hitResult) {
        // Without a tally board entity here there is nothing to manage, so the click is passed on.
        if (!(level.getBlockEntity(pos) instanceof TallyBoardBlockEntity)) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide) {
            // The menu is opened only on the server; the writer callback puts the board's position
            // into the data sent with the open request.
            player.openMenu(
                    new SimpleMenuProvider(
                            (containerId, inventory, ignoredPlayer) -> new TallyBoardMenu(containerId, inventory, pos),
                            Component.translatable("block.bing_agriculture.tally_board")),
                    buffer -> buffer.writeBlockPos(pos));
        }
        // sidedSuccess yields SUCCESS on the client and CONSUME on the server.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
