// Stand-in for Minecraft 1.21.1's CropBlock: AGE 0..7 on farmland; grows a stage per random growth or bone meal; drops produce when grown.
package net.minecraft.world.level.block;

import java.util.List;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.phys.shapes.*;

public class CropBlock extends BushBlock implements BonemealableBlock {
    public static final int MAX_AGE = 7;
    public static final IntegerProperty AGE = BlockStateProperties.AGE_7;
    @Nullable private final Supplier<ItemLike> produce;

    public CropBlock(Properties properties) { this(properties, null); }

    public CropBlock(Properties properties, @Nullable Supplier<ItemLike> produce) {
        super(properties);
        this.produce = produce;
        registerDefaultState(stateDefinition.any().setValue(getAgeProperty(), 0));
    }

    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(AGE); }
    @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return Block.box(0, 0, 0, 16, 2 * (getAge(state) + 1), 16); }
    /**
     * Survival needs only farmland below here; Minecraft also requires light level 8 or a view of
     * the sky.
     */
    @Override protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) { return state.getBlock() instanceof FarmBlock; }
    protected IntegerProperty getAgeProperty() { return AGE; }
    public int getMaxAge() { return MAX_AGE; }
    public int getAge(BlockState state) { return state.getValue(getAgeProperty()); }
    public BlockState getStateForAge(int age) { return defaultBlockState().setValue(getAgeProperty(), age); }
    public final boolean isMaxAge(BlockState state) { return getAge(state) >= getMaxAge(); }
    protected ItemLike getBaseSeedId() { return asItem(); }
    /**
     * Adds exactly one stage; Minecraft's bone meal adds a random 2 to 5 stages, capped at the
     * maximum.
     */
    public void growCrops(Level level, BlockPos pos, BlockState state) { level.setBlock(pos, getStateForAge(Math.min(getAge(state) + 1, getMaxAge())), UPDATE_CLIENTS); }
    @Override public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) { return !isMaxAge(state); }
    @Override public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) { return true; }
    @Override public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) { growCrops(level, pos, state); }

    @Override
    protected List<ItemStack> getDrops(BlockState state) {
        ItemStack seed = new ItemStack(getBaseSeedId());
        if (!isMaxAge(state)) return List.of(seed);
        // Drops are fixed here; Minecraft's loot tables give a ripe crop a random number of extra
        // seeds.
        return produce == null ? List.of(seed.copyWithCount(2)) : List.of(new ItemStack(produce.get()), seed);
    }
}
