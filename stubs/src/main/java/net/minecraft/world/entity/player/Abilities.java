// Stand-in for Minecraft 1.21.1's Abilities: the player's game-mode flags.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean instabuild;
    public boolean mayBuild = true;
}
