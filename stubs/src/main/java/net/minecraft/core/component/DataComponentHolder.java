// Stand-in for Minecraft 1.21.1's DataComponentHolder: get/has/getOrDefault over getComponents().
package net.minecraft.core.component;

import javax.annotation.Nullable;

public interface DataComponentHolder {
    DataComponentMap getComponents();

    @Nullable default <T> T get(DataComponentType<? extends T> type) { return getComponents().get(type); }
    default <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) { return getComponents().getOrDefault(type, fallback); }
    default boolean has(DataComponentType<?> type) { return getComponents().has(type); }
}
