// Stand-in for Minecraft 1.21.1's ItemContainerContents (with NeoForge's slot access): item stacks stored on an item, trailing empties trimmed.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class ItemContainerContents {
    public static final ItemContainerContents EMPTY = new ItemContainerContents(List.of());
    /**
     * Saves only each slot's item id and count, empties included, so data components are lost,
     * unlike Minecraft's codec, which keeps whole stacks with their slot indices.
     */
    public static final Codec<ItemContainerContents> CODEC = Codec.of(
            c -> c.items.stream().map(s -> Map.of("id", BuiltInRegistries.ITEM.getKey(s.getItem()).toString(), "count", s.getCount())).toList(),
            o -> fromItems(((List<?>) o).stream().map(m -> stack(String.valueOf(((Map<?, ?>) m).get("id")), ((Number) ((Map<?, ?>) m).get("count")).intValue())).toList()));
    /**
     * Sends only item id and count per slot, so data components are lost, unlike Minecraft's
     * stream codec, which sends whole stacks.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemContainerContents> STREAM_CODEC = StreamCodec.of((buf, c) -> {
        buf.writeVarInt(c.items.size());
        for (ItemStack s : c.items) { buf.writeUtf(BuiltInRegistries.ITEM.getKey(s.getItem()).toString()); buf.writeVarInt(s.getCount()); }
    }, buf -> {
        List<ItemStack> list = new ArrayList<>();
        for (int n = buf.readVarInt(); n > 0; n--) list.add(stack(buf.readUtf(), buf.readVarInt()));
        return fromItems(list);
    });

    private final List<ItemStack> items;

    private ItemContainerContents(List<ItemStack> items) { this.items = items; }

    private static ItemStack stack(String id, int count) { return count <= 0 ? ItemStack.EMPTY : new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(id)), count); }

    public static ItemContainerContents fromItems(List<ItemStack> items) {
        int last = items.size() - 1;
        while (last >= 0 && items.get(last).isEmpty()) last--;
        if (last < 0) return EMPTY;
        List<ItemStack> copy = new ArrayList<>(last + 1);
        for (int i = 0; i <= last; i++) copy.add(items.get(i).copy());
        return new ItemContainerContents(copy);
    }

    public void copyInto(NonNullList<ItemStack> list) { for (int i = 0; i < list.size(); i++) list.set(i, i < items.size() ? items.get(i).copy() : ItemStack.EMPTY); }
    public Stream<ItemStack> stream() { return items.stream().map(ItemStack::copy); }
    public Stream<ItemStack> nonEmptyStream() { return items.stream().filter(s -> !s.isEmpty()).map(ItemStack::copy); }
    public Iterable<ItemStack> nonEmptyItems() { return items.stream().filter(s -> !s.isEmpty()).toList(); }
    public int getSlots() { return items.size(); }

    public ItemStack getStackInSlot(int slot) {
        if (slot < 0 || slot >= items.size()) throw new UnsupportedOperationException("Slot " + slot + " not in [0," + items.size() + ")");
        return items.get(slot).copy();
    }

    @Override public boolean equals(Object o) { return this == o || o instanceof ItemContainerContents c && ItemStack.listMatches(items, c.items); }
    @Override public int hashCode() { return items.stream().mapToInt(s -> s.getItem().hashCode() * 31 + s.getCount()).sum(); }
}
