// Stand-in for Minecraft 1.21.1's ClientboundHurtAnimationPacket: the hurt animation of an entity (ignored).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.LivingEntity;

public record ClientboundHurtAnimationPacket(int id, float yaw) implements Packet<ClientGamePacketListener> {
    /**
     * Yaw is always 0 here; Minecraft uses the entity's hurt direction.
     */
    public ClientboundHurtAnimationPacket(LivingEntity entity) { this(entity.getId(), 0F); }
}
