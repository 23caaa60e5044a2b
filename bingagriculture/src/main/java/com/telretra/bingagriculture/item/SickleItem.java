package com.telretra.bingagriculture.item;

import com.telretra.bingagriculture.registry.ModBlockTags;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * An iron sword that reaps: breaking a crop or plant of the sickle tags also reaps the 3x3 around it on
 * the same layer. Ripe crops are harvested and replanted, wild crops and mowable plants are cut at any stage.
 */
public class SickleItem extends SwordItem {

    public SickleItem(Properties properties) {
        super(tier(), properties);
    }

    public static Tier tier() {
        return Tiers.IRON;
    }

    @Override
    public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
        // The block actually broken is handled by the sword as usual. The extra reaping runs only
        // on the server, and only when that block is itself reapable.
        boolean result = super.mineBlock(stack, level, state, pos, miner);
        if (level.isClientSide || !isReapable(state)) {
            return result;
        }
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                // hurtAndBreak below can break the sickle mid-sweep. Once the stack is empty, no
                // further blocks are reaped.
                if (stack.isEmpty()) {
                    return result;
                }
                BlockPos other = pos.offset(dx, 0, dz);
                // (0,0) is the block already broken, so up to 8 neighbours are reaped. Each costs
                // one durability, for at most 8 extra.
                if ((dx != 0 || dz != 0) && reap(level, other, stack, miner)) {
                    // One durability per extra block.
                    stack.hurtAndBreak(1, miner, EquipmentSlot.MAINHAND);
                }
            }
        }
        return result;
    }

    private static boolean isReapable(BlockState state) {
        return !state.is(ModBlockTags.SICKLE_BLACKLIST)
                && (state.is(ModBlockTags.SICKLE_HARVESTABLE)
                || state.is(ModBlockTags.SICKLE_WILD_CROPS)
                || state.is(ModBlockTags.SICKLE_MOWABLE));
    }

    /** Reaps one neighbouring block; returns whether anything was cut. */
    private static boolean reap(Level level, BlockPos pos, ItemStack stack, LivingEntity miner) {
        BlockState state = level.getBlockState(pos);
        if (!isReapable(state)) {
            return false;
        }
        // The harvestable tag is checked first. A block that is also wild or mowable is replanted
        // rather than destroyed.
        if (state.is(ModBlockTags.SICKLE_HARVESTABLE)) {
            // Only ripe crops; they drop their harvest and start again from age 0.
            if (!(state.getBlock() instanceof CropBlock crop) || !crop.isMaxAge(state)) {
                return false;
            }
            // An unripe crop, or a harvestable block that is not a CropBlock, is left alone and
            // costs no durability.
            Block.dropResources(state, level, pos, null, miner, stack);
            level.setBlock(pos, crop.getStateForAge(0), Block.UPDATE_ALL);
            return true;
        }
        // Wild crops and mowable plants break with drops at any stage.
        return level.destroyBlock(pos, true, miner);
    }
}
