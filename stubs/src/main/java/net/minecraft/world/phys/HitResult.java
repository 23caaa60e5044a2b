// Stand-in for Minecraft 1.21.1's HitResult: where a ray hit (a block, an entity or nothing).
package net.minecraft.world.phys;

public abstract class HitResult {
    /**
     * The location is dropped; the game stores it for getLocation.
     */
    protected HitResult(Vec3 location) {}

    public abstract Type getType();

    public enum Type { MISS, BLOCK, ENTITY }
}
