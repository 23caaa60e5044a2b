/*
 * A FenceGateBlock fixed to WoodType.OAK, which supplies its open and close sounds. Everything
 * else comes from the parent class.
 */
package com.telretra.bingagriculture.block;

import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.WoodType;

/** 牧场围栏门：行为与原版橡木栅栏门相同（开关音效按橡木）。 */
public class PastureGateBlock extends FenceGateBlock {

    public PastureGateBlock(BlockBehaviour.Properties properties) {
        super(WoodType.OAK, properties);
    }
}
