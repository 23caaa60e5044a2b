// Stand-in for Minecraft 1.21.1's SlotAccess: a readable, writable single stack (the carried stack).
package net.minecraft.world.entity;

/**
 * Has no get or set, unlike Minecraft's SlotAccess.
 */
public interface SlotAccess {
}
