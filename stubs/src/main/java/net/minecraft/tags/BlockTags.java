// Stand-in for Minecraft 1.21.1's BlockTags: the vanilla block tags the mod uses.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> BEEHIVES = TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace("beehives"));
    public static final TagKey<Block> FENCES = TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace("fences"));

    private BlockTags() {}
}
