// Stand-in for Minecraft 1.21.1's PatchedDataComponentMap: an item's defaults plus the changes made to one stack.
package net.minecraft.core.component;

import java.util.*;
import javax.annotation.Nullable;

public final class PatchedDataComponentMap implements DataComponentMap {
    private final DataComponentMap prototype;
    private final Map<DataComponentType<?>, Optional<?>> patch;

    public PatchedDataComponentMap(DataComponentMap prototype) { this(prototype, new HashMap<>()); }

    private PatchedDataComponentMap(DataComponentMap prototype, Map<DataComponentType<?>, Optional<?>> patch) { this.prototype = prototype; this.patch = patch; }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public <T> T get(DataComponentType<? extends T> type) {
        Optional<?> p = patch.get(type);
        return p != null ? (T) p.orElse(null) : prototype.get(type);
    }

    @Nullable
    public <T> T set(DataComponentType<? super T> type, @Nullable T value) {
        @SuppressWarnings("unchecked") T old = (T) get(type);
        if (value == null) remove(type);
        else if (value.equals(prototype.get(type))) patch.remove(type); else patch.put(type, Optional.of(value));
        return old;
    }

    @Nullable
    public <T> T remove(DataComponentType<? extends T> type) {
        T old = get(type);
        if (prototype.has(type)) patch.put(type, Optional.empty()); else patch.remove(type);
        return old;
    }

    public PatchedDataComponentMap copy() { return new PatchedDataComponentMap(prototype, new HashMap<>(patch)); }

    @Override
    public Set<DataComponentType<?>> keySet() {
        Set<DataComponentType<?>> keys = new LinkedHashSet<>(prototype.keySet());
        patch.forEach((t, v) -> { if (v.isPresent()) keys.add(t); else keys.remove(t); });
        return keys;
    }

    @Override
    public boolean equals(Object o) {
        // Equality compares resolved contents with any DataComponentMap, and hashCode sums them to
        // match; vanilla's equals only accepts another PatchedDataComponentMap with an equal
        // prototype and patch.
        if (!(o instanceof DataComponentMap m) || !m.keySet().equals(keySet())) return false;
        for (DataComponentType<?> t : keySet()) if (!Objects.equals(get(t), m.get(t))) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int h = 0;
        for (DataComponentType<?> t : keySet()) h += t.hashCode() ^ Objects.hashCode(get(t));
        return h;
    }

}
