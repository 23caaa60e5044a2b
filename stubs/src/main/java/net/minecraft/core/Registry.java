// Stand-in for Minecraft 1.21.1's Registry: ids, numeric ids, holders and tags of one kind of entry.
package net.minecraft.core;

import java.util.*;
import java.util.stream.Stream;
import javax.annotation.Nullable;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    @Nullable private final ResourceLocation defaultKey;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final List<T> byId = new ArrayList<>();
    private final Map<T, Integer> ids = new IdentityHashMap<>();
    private Map<TagKey<T>, List<Holder<T>>> tags = Map.of();

    public Registry(ResourceKey<? extends Registry<T>> key, @Nullable ResourceLocation defaultKey) { this.key = key; this.defaultKey = defaultKey; }

    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        registry.add(id, value);
        return value;
    }

    public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) { return registry.add(id, value); }

    /**
     * This stub accepts registrations at any time, whereas the game's registries throw once they
     * are frozen.
     */
    private Holder.Reference<T> add(ResourceLocation id, T value) {
        if (byLocation.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
        Holder.Reference<T> ref = new Holder.Reference<>(ResourceKey.create(key, id), value);
        byLocation.put(id, ref);
        byValue.put(value, ref);
        ids.put(value, byId.size());
        byId.add(value);
        return ref;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    @Nullable
    public T get(@Nullable ResourceLocation id) {
        Holder.Reference<T> ref = byLocation.get(id);
        return ref != null ? ref.value() : defaultKey == null || id == defaultKey ? null : get(defaultKey);
    }

    public Optional<T> getOptional(@Nullable ResourceLocation id) { return Optional.ofNullable(byLocation.get(id)).map(Holder.Reference::value); }

    @Nullable
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref != null ? ref.key().location() : defaultKey;
    }

    public Holder<T> wrapAsHolder(T value) { Holder.Reference<T> ref = byValue.get(value); return ref != null ? ref : Holder.direct(value); }
    public int getId(@Nullable T value) { Integer id = ids.get(value); return id == null ? -1 : id; }

    @Nullable
    public T byId(int id) { return id >= 0 && id < byId.size() ? byId.get(id) : defaultKey == null ? null : get(defaultKey); }

    public boolean containsKey(ResourceLocation id) { return byLocation.containsKey(id); }
    public Set<ResourceLocation> keySet() { return byLocation.keySet(); }
    public int size() { return byId.size(); }
    public Stream<T> stream() { return byId.stream(); }
    @Override public Iterator<T> iterator() { return byId.iterator(); }

    public void bindTags(Map<TagKey<T>, List<Holder<T>>> tags) { this.tags = Map.copyOf(tags); }
    public Optional<HolderSet.Named<T>> getTag(TagKey<T> tag) { return Optional.ofNullable(tags.get(tag)).map(l -> new HolderSet.Named<>(tag, l)); }
    public Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag) { return tags.getOrDefault(tag, List.of()); }

    public boolean isInTag(TagKey<T> tag, T value) {
        for (Holder<T> h : tags.getOrDefault(tag, List.of())) if (h.value() == value) return true;
        return false;
    }
}
