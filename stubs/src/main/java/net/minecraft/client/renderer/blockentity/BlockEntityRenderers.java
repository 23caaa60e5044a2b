// Stand-in for Minecraft 1.21.1's BlockEntityRenderers: the renderer providers by block entity type (own get() makes one).
package net.minecraft.client.renderer.blockentity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRenderers {
    private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> PROVIDERS = new HashMap<>();

    public static <T extends BlockEntity> void register(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    // Own: a renderer for a type (null if none registered), made with the client's font.
    @SuppressWarnings("unchecked")
    public static <T extends BlockEntity> BlockEntityRenderer<T> get(BlockEntityType<T> type) {
        BlockEntityRendererProvider<T> p = (BlockEntityRendererProvider<T>) PROVIDERS.get(type);
        return p == null ? null : p.create(new BlockEntityRendererProvider.Context(Minecraft.getInstance().font));
    }
}
