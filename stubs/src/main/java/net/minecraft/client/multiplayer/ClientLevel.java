// Stand-in for Minecraft 1.21.1's ClientLevel: the client's view of the server level (same blocks, block entities, entities).
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(Level serverLevel) { super(serverLevel, true); }
}
