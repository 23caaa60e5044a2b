// Stand-in for Minecraft 1.21.1's BlockEntityType: makes a kind of block entity for its valid blocks.
package net.minecraft.world.level.block.entity;

import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    public static final BlockEntityType<BeehiveBlockEntity> BEEHIVE = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE,
            ResourceLocation.withDefaultNamespace("beehive"), Builder.of(BeehiveBlockEntity::new, Blocks.BEE_NEST, Blocks.BEEHIVE).build(null));
    private final BlockEntitySupplier<? extends T> factory;
    private final Set<Block> validBlocks;

    /**
     * The dataType argument is dropped; Minecraft keeps it as the data-fixer type for saved block
     * entities.
     */
    public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks, @Nullable Object dataType) {
        this.factory = factory;
        this.validBlocks = validBlocks;
    }

    @Nullable public T create(BlockPos pos, BlockState state) { return factory.create(pos, state); }
    public boolean isValid(BlockState state) { return validBlocks.contains(state.getBlock()); }
    @Override public String toString() { return "BlockEntityType{" + BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(this) + "}"; }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }

    public static final class Builder<T extends BlockEntity> {
        private final BlockEntitySupplier<? extends T> factory;
        private final Set<Block> validBlocks;

        private Builder(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) { this.factory = factory; this.validBlocks = validBlocks; }

        public static <T extends BlockEntity> Builder<T> of(BlockEntitySupplier<? extends T> factory, Block... blocks) { return new Builder<>(factory, Set.of(blocks)); }
        public BlockEntityType<T> build(@Nullable Object dataType) { return new BlockEntityType<>(factory, validBlocks, dataType); }
    }
}
