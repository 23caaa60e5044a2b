/*
 * Coop block that owns a PoultryCoopBlockEntity holding laid eggs. An empty-hand right-click opens
 * that entity's menu on the server and returns success on both sides. Removing the block spills
 * whatever the coop still holds.
 */
package com.telretra.bingagriculture.block;

import com.telretra.bingagriculture.block.entity.PoultryCoopBlockEntity;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * 家禽窝方块：附近的家禽会来这里下蛋（见 LayInCoopGoal），右键打开窝里的蛋。
 */
public class PoultryCoopBlock extends BaseEntityBlock {

    public static final MapCodec<PoultryCoopBlock> CODEC = simpleCodec(PoultryCoopBlock::new);

    public PoultryCoopBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Each coop gets its own entity. The entity chooses its registered type itself, so the
        // block does not pass one.
        return new PoultryCoopBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hitResult) {
        // If no coop entity is present at pos, the click passes so other handling can take over.
        if (!(level.getBlockEntity(pos) instanceof PoultryCoopBlockEntity coop)) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide) {
            player.openMenu(coop);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /** 拆掉时把窝里的蛋撒出来。 */
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // This runs before super.onRemove, which discards the block entity. When the block only
        // changes state, nothing drops.
        Containers.dropContentsOnDestroy(state, newState, level, pos);
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
