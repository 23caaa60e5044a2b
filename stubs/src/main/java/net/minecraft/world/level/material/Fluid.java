// Stand-in for Minecraft 1.21.1's Fluid: a kind of fluid (empty or water) and the block it fills.
package net.minecraft.world.level.material;

import java.util.function.Supplier;
import net.minecraft.world.level.block.state.BlockState;

public class Fluid {
    private final FluidState defaultState = new FluidState(this);
    private final Supplier<BlockState> block;

    Fluid(Supplier<BlockState> block) { this.block = block; }

    public FluidState defaultFluidState() { return defaultState; }
    public boolean isSame(Fluid other) { return other == this; }
    BlockState createLegacyBlock() { return block.get(); }
}
