/*
 * Ground block for the egg basket. Each block gets an EggBasketBlockEntity, and an empty-hand
 * right-click opens that entity's menu on the server. On removal the contents leave as one basket
 * item built by EggBasketBlockEntity.toItem, not as loose eggs.
 */
package com.telretra.bingagriculture.block;

import com.telretra.bingagriculture.block.entity.EggBasketBlockEntity;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * 放在地上的禽蛋筐（由禽蛋筐物品潜行右键放下）。右键打开篮子；
 * 没有战利品表，拆下时把禽蛋筐物品连同里面的蛋一起还回来。
 */
public class EggBasketBlock extends BaseEntityBlock {

    public static final MapCodec<EggBasketBlock> CODEC = simpleCodec(EggBasketBlock::new);

    public EggBasketBlock(BlockBehaviour.Properties properties) {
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
        return new EggBasketBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hitResult) {
        // If no basket entity is present at pos, the click passes so other handling can take over.
        if (!(level.getBlockEntity(pos) instanceof EggBasketBlockEntity basket)) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide) {
            player.openMenu(basket);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /** 方块被移除时掉出装着蛋的禽蛋筐物品（{@link EggBasketBlockEntity#fromItem} 的逆过程）。 */
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // The block check stops a state change that stays on this block from dropping a basket.
        // The drop runs before super.onRemove because that call removes the block entity and the
        // eggs in it.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof EggBasketBlockEntity basket) {
            // A basket holding 5 eggs comes back as a single item whose container component lists
            // those 5 eggs.
            Block.popResource(level, pos, basket.toItem());
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
