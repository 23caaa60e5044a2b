// Stand-in for Minecraft 1.21.1's Packet: a vanilla packet; in the single JVM they are recorded, not sent.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
}
