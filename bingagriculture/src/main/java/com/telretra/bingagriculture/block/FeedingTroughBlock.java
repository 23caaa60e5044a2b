/*
 * Feeding trough block whose FEED state property starts at NONE and shows the kind of feed it
 * holds. Each block gets a FeedingTroughBlockEntity that only the server ticks. On the server, an
 * empty-hand right-click toggles the range preview when sneaking and opens the trough menu
 * otherwise. Removing the block spills the stored feed.
 */
package com.telretra.bingagriculture.block;

import com.telretra.bingagriculture.block.entity.FeedingTroughBlockEntity;
import com.telretra.bingagriculture.registry.ModBlockEntities;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * 饲料槽方块。FEED 显示槽里饲料的种类（由方块实体维护）；
 * 空手右键打开界面，潜行空手右键开关范围预览。
 */
public class FeedingTroughBlock extends BaseEntityBlock {

    public static final MapCodec<FeedingTroughBlock> CODEC = simpleCodec(FeedingTroughBlock::new);
    /**
     * Registered under the name feed, with one value per TroughFeed constant. It must be in the
     * state definition before the constructor can set a default.
     */
    public static final EnumProperty<TroughFeed> FEED = EnumProperty.create("feed", TroughFeed.class);

    public FeedingTroughBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // A newly placed trough starts with FEED at NONE until something sets another value.
        this.registerDefaultState(this.stateDefinition.any().setValue(FEED, TroughFeed.NONE));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Without this, FEED would be missing from the state definition and setValue on it would
        // throw.
        builder.add(FEED);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new FeedingTroughBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Null on the client, so serverTick runs only on the server, and only when the type
        // matches the registered feeding trough type.
        return level.isClientSide ? null
                : createTickerHelper(type, ModBlockEntities.FEEDING_TROUGH.get(), FeedingTroughBlockEntity::serverTick);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hitResult) {
        if (!(level.getBlockEntity(pos) instanceof FeedingTroughBlockEntity trough)) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide) {
            // Sneaking toggles the preview and does not open the menu. Neither action runs on the
            // client.
            if (player.isShiftKeyDown()) {
                trough.togglePreview();
            } else {
                player.openMenu(trough);
            }
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /** 拆掉时把槽里的饲料撒出来。 */
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // dropContentsOnDestroy skips removal when the block stays the same, so FEED updates never
        // spill the feed. It must run before super.onRemove discards the block entity.
        Containers.dropContentsOnDestroy(state, newState, level, pos);
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
