// Stand-in for Minecraft 1.21.1's WoodType: a wood set (only its name is modelled).
package net.minecraft.world.level.block.state.properties;

public record WoodType(String name) {
    public static final WoodType OAK = new WoodType("oak");
}
