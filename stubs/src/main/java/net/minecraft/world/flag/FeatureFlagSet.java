// Stand-in for Minecraft 1.21.1's FeatureFlagSet: a set of enabled feature flags (only the vanilla set exists).
package net.minecraft.world.flag;

public final class FeatureFlagSet {
    private static final FeatureFlagSet EMPTY = new FeatureFlagSet();

    private FeatureFlagSet() {}

    public static FeatureFlagSet of() { return EMPTY; }
}
