// Stand-in for Minecraft 1.21.1's Position: anything with x, y, z coordinates (Vec3).
package net.minecraft.core;

public interface Position {
    double x();
    double y();
    double z();
}
