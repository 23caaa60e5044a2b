// Stand-in for Minecraft 1.21.1's LevelReader: a readable world.
package net.minecraft.world.level;


public interface LevelReader extends BlockGetter {
}
