// Stand-in for Minecraft 1.21.1's TooltipFlag.
package net.minecraft.world.item;

public interface TooltipFlag {
    Default NORMAL = new Default(false, false);

    record Default(boolean advanced, boolean creative) implements TooltipFlag {
    }
}
