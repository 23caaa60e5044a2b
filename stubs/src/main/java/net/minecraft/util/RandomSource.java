// Stand-in for Minecraft 1.21.1's RandomSource: a source of random numbers (java.util.Random underneath).
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create() { return new Impl(); }

    int nextInt(int bound);
    float nextFloat();

    final class Impl extends Random implements RandomSource {}
}
