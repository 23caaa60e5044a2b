// Stand-in for NeoForge's BlockCapability: a capability of blocks, served by providers registered per block entity type.
package net.neoforged.neoforge.capabilities;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.wrapper.InvWrapper;
import net.neoforged.neoforge.items.wrapper.SidedInvWrapper;
import org.jetbrains.annotations.Nullable;

public final class BlockCapability<T, C> {
    private final Class<T> typeClass;
    final Map<BlockEntityType<?>, ICapabilityProvider<BlockEntity, C, T>> providers = new HashMap<>();

    private BlockCapability(Class<T> typeClass) { this.typeClass = typeClass; }

    public static <T> BlockCapability<T, @Nullable Direction> createSided(ResourceLocation name, Class<T> typeClass) { return new BlockCapability<>(typeClass); }

    // Vanilla containers without a registered provider get NeoForge's wrappers, as its vanilla registrations do.
    @Nullable
    public T getCapability(Level level, BlockPos pos, @Nullable BlockState state, @Nullable BlockEntity blockEntity, C context) {
        // A null block entity gives null in this stub, whereas NeoForge fetches a missing state
        // and block entity from the level at pos.
        if (blockEntity == null) return null;
        ICapabilityProvider<BlockEntity, C, T> p = providers.get(blockEntity.getType());
        if (p != null) return p.getCapability(blockEntity, context);
        if (this != Capabilities.ItemHandler.BLOCK || !(blockEntity instanceof Container c)) return null;
        return typeClass.cast(c instanceof WorldlyContainer w && context instanceof Direction d ? new SidedInvWrapper(w, d) : new InvWrapper(c));
    }
}
