// Stand-in for Minecraft 1.21.1's PacketListener: the side that handles packets (packets stay in process here).
package net.minecraft.network;

/**
 * No methods here, unlike Minecraft's.
 */
public interface PacketListener {
}
