// Stand-in for Minecraft 1.21.1's ServerChunkCache: only the packet broadcasts, which go nowhere in one process.
package net.minecraft.server.level;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ServerChunkCache {
    /**
     * Does nothing in this stub; Minecraft sends the packet to the entity's trackers.
     */
    public void broadcastAndSend(Entity entity, Packet<?> packet) {}
}
