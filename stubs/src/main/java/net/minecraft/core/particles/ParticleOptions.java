// Stand-in for Minecraft 1.21.1's ParticleOptions: what a particle to spawn is.
package net.minecraft.core.particles;

/**
 * No getType() here, unlike Minecraft's.
 */
public interface ParticleOptions {
}
