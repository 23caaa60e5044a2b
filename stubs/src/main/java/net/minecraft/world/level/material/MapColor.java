// Stand-in for Minecraft 1.21.1's MapColor: a block's colour on maps.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor NONE = new MapColor(0, 0), GRASS = new MapColor(1, 0x7FB238), STONE = new MapColor(11, 0x707070),
            WATER = new MapColor(12, 0x4040FF), WOOD = new MapColor(13, 0x8F7748), COLOR_ORANGE = new MapColor(15, 0xD87F33),
            COLOR_YELLOW = new MapColor(18, 0xE5E533), DIRT = new MapColor(10, 0x976D4D), PLANT = new MapColor(7, 0x007C00);

    /**
     * Drops both arguments; Minecraft's MapColor keeps them as fields.
     */
    private MapColor(int id, int col) {}
}
