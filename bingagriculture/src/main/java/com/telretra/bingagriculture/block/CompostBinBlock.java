/*
 * Block shared by both compost bin tiers. It keeps its CompostBinTier, picks the matching
 * registered block entity type from it, and gives that type and tier to each CompostBinBlockEntity
 * it creates. An empty-hand right-click opens the bin's menu on the server, a server-only ticker
 * runs CompostBinBlockEntity.serverTick, and removing the block drops the entity's contents.
 */
package com.telretra.bingagriculture.block;

import com.telretra.bingagriculture.block.entity.CompostBinBlockEntity;
import com.telretra.bingagriculture.registry.ModBlockEntities;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * 堆肥箱方块（基础/高级共用，挡位见 {@link CompostBinTier}）。空手右键打开界面，加工逻辑在方块实体里。
 */
public class CompostBinBlock extends BaseEntityBlock {

    private final CompostBinTier tier;
    /** 挡位跟着方块实例走，所以 codec 也按实例生成。 */
    private final MapCodec<CompostBinBlock> codec;

    public CompostBinBlock(CompostBinTier tier, BlockBehaviour.Properties properties) {
        super(properties);
        this.tier = tier;
        // simpleCodec only hands the lambda the properties, so the tier has to come from this
        // capture; a block rebuilt by the codec keeps this block's tier.
        this.codec = simpleCodec(props -> new CompostBinBlock(tier, props));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return codec;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    private BlockEntityType<CompostBinBlockEntity> blockEntityType() {
        // ADVANCED maps to the advanced type, and every other tier falls back to the basic compost
        // bin type.
        return tier == CompostBinTier.ADVANCED
                ? ModBlockEntities.ADVANCED_COMPOST_BIN.get()
                : ModBlockEntities.COMPOST_BIN.get();
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CompostBinBlockEntity(blockEntityType(), tier, pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Returns null on the client. On the server createTickerHelper gives null unless the
        // requested type equals this tier's type, so a bin ticks only under the type it was
        // created with.
        return level.isClientSide ? null : createTickerHelper(type, blockEntityType(), CompostBinBlockEntity::serverTick);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hitResult) {
        if (!(level.getBlockEntity(pos) instanceof CompostBinBlockEntity bin)) {
            return InteractionResult.PASS;
        }
        // Only the server opens the menu, but sidedSuccess still reports success on both sides, so
        // the client does not pass the click on.
        if (!level.isClientSide) {
            player.openMenu(bin);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /** 拆掉时把箱内物品撒出来。 */
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // This must run before super.onRemove, which discards the block entity once the block
        // changes. dropContentsOnDestroy skips state changes that stay on the same block.
        Containers.dropContentsOnDestroy(state, newState, level, pos);
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
