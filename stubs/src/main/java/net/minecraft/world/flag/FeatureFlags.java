// Stand-in for Minecraft 1.21.1's FeatureFlags: the default feature flag set.
package net.minecraft.world.flag;

public class FeatureFlags {
    public static final FeatureFlagSet DEFAULT_FLAGS = FeatureFlagSet.of();
}
