// Stand-in for Minecraft 1.21.1's ItemParticleOption: item crumbs of a stack (not shown).
package net.minecraft.core.particles;

import net.minecraft.world.item.ItemStack;

public class ItemParticleOption implements ParticleOptions {
    /**
     * Type and stack are dropped here; Minecraft keeps them.
     */
    public ItemParticleOption(ParticleType<ItemParticleOption> type, ItemStack item) {}
}
