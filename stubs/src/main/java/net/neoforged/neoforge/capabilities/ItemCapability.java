// Stand-in for NeoForge's ItemCapability: a capability of item stacks, which nothing here asks items for.
package net.neoforged.neoforge.capabilities;

import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

public final class ItemCapability<T, C> {
    public static <T> ItemCapability<T, @Nullable Void> createVoid(ResourceLocation name, Class<T> typeClass) { return new ItemCapability<>(); }
}
