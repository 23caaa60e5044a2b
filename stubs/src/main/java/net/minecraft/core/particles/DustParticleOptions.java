// Stand-in for Minecraft 1.21.1's DustParticleOptions: coloured dust of a given scale (not shown).
package net.minecraft.core.particles;

import org.joml.Vector3f;

public class DustParticleOptions implements ParticleOptions {
    /**
     * Colour and scale are dropped here; Minecraft keeps them.
     */
    public DustParticleOptions(Vector3f color, float scale) {}
}
