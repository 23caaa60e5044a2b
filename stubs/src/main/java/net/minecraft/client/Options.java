// Stand-in for Minecraft 1.21.1's Options: the settings the mod reads.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
}
