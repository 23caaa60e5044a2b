/*
 * Adds nothing to FenceBlock, so every behaviour comes from it and the given properties.
 */
package com.telretra.bingagriculture.block;

import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** 牧场围栏：行为与原版木栅栏相同，只是外观不同。 */
public class PastureFenceBlock extends FenceBlock {

    public PastureFenceBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
