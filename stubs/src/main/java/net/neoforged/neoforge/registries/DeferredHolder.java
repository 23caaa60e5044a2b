// Stand-in for NeoForge's DeferredHolder: a registry entry by name, looked up once the registry holds it.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<? extends Registry<R>> registryKey;
    private final ResourceLocation id;
    private T value;

    protected DeferredHolder(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) { this.registryKey = registryKey; this.id = id; }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) { return new DeferredHolder<>(registryKey, id); }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        if (value == null) {
            Registry<R> reg = (Registry<R>) BuiltInRegistries.registry(registryKey);
            if (reg == null || !reg.containsKey(id)) throw new NullPointerException("Trying to access unbound value: " + id);
            value = (T) reg.get(id);
        }
        return value;
    }
}
