// Stand-in for Minecraft 1.21.1's SoundType: a block's sound set (sounds are not played by the stand-in).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType STONE = new SoundType(), GRASS = new SoundType(), GRAVEL = new SoundType(), CROP = new SoundType(),
            WOOD = new SoundType(), BAMBOO_WOOD = new SoundType();

    private SoundType() {}
}
