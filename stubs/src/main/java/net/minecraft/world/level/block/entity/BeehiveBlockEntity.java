// Stand-in for Minecraft 1.21.1's BeehiveBlockEntity: up to MAX_OCCUPANTS bees stored as their saved data (they stay inside).
package net.minecraft.world.level.block.entity;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.network.codec.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.state.BlockState;

public class BeehiveBlockEntity extends BlockEntity {
    public static final int MAX_OCCUPANTS = 3;
    /**
     * Bees only ever enter here; Minecraft's hive ticks each occupant and releases it after its
     * minimum time inside.
     */
    private final List<Occupant> stored = new ArrayList<>();

    public BeehiveBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.BEEHIVE, pos, state); }

    public boolean isFull() { return stored.size() >= MAX_OCCUPANTS; }
    public int getOccupantCount() { return stored.size(); }

    public void storeBee(Occupant occupant) { if (!isFull()) stored.add(occupant); }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        stored.clear();
        ListTag bees = tag.getList("bees", Tag.TAG_COMPOUND);
        for (int i = 0; i < bees.size(); i++) {
            CompoundTag b = bees.getCompound(i);
            stored.add(new Occupant(CustomData.of(b.getCompound("entity_data")), b.getInt("ticks_in_hive"), b.getInt("min_ticks_in_hive")));
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag bees = new ListTag();
        for (Occupant o : stored) {
            CompoundTag b = new CompoundTag();
            b.put("entity_data", o.entityData().copyTag());
            b.putInt("ticks_in_hive", o.ticksInHive());
            b.putInt("min_ticks_in_hive", o.minTicksInHive());
            bees.add(b);
        }
        // Only the bee list is saved; Minecraft also writes the hive's flower_pos when set.
        tag.put("bees", bees);
    }

    public record Occupant(CustomData entityData, int ticksInHive, int minTicksInHive) {
        public static final Codec<Occupant> CODEC = Codec.of(o -> Map.of("entity_data", o.entityData.copyTag(), "ticks_in_hive", o.ticksInHive, "min_ticks_in_hive", o.minTicksInHive),
                m -> { Map<?, ?> map = (Map<?, ?>) m; return new Occupant(CustomData.of((CompoundTag) map.get("entity_data")), (Integer) map.get("ticks_in_hive"), (Integer) map.get("min_ticks_in_hive")); });
        public static final StreamCodec<ByteBuf, Occupant> STREAM_CODEC = StreamCodec.of((b, o) -> { write(b, o.entityData.copyTag()); b.writeInt(o.ticksInHive); b.writeInt(o.minTicksInHive); },
                b -> new Occupant(CustomData.of((CompoundTag) read(b)), b.readInt(), b.readInt()));

        public static Occupant of(Entity entity) {
            CompoundTag tag = new CompoundTag();
            entity.save(tag);
            // Only these keys are stripped; Minecraft removes a longer list, including Air, Brain,
            // FallDistance and OnGround.
            for (String k : List.of("Pos", "Motion", "Rotation", "UUID", "Passengers", "leash", "hive_pos")) tag.remove(k);
            return new Occupant(CustomData.of(tag), 0, tag.getBoolean("HasNectar") ? 2400 : 600);
        }
    }

    private static void write(ByteBuf b, Tag t) {
        b.writeByte(t.getId());
        if (t instanceof CompoundTag c) {
            b.writeInt(c.size());
            for (String k : c.getAllKeys()) { ByteBufCodecs.STRING_UTF8.encode(b, k); write(b, c.get(k)); }
        } else if (t instanceof ListTag l) {
            b.writeInt(l.size());
            for (Tag e : l) write(b, e);
        } else if (t instanceof NumericTag n) {
            // Numbers other than longs travel as doubles and are narrowed by tag id on read;
            // Minecraft sends the tag as binary NBT.
            if (t.getId() == Tag.TAG_LONG) b.writeLong(n.getAsLong()); else b.writeDouble(n.getAsDouble());
        } else ByteBufCodecs.STRING_UTF8.encode(b, t.getAsString());
    }

    private static Tag read(ByteBuf b) {
        int id = b.readByte();
        switch (id) {
            case Tag.TAG_COMPOUND -> { CompoundTag c = new CompoundTag(); for (int n = b.readInt(); n > 0; n--) c.put(ByteBufCodecs.STRING_UTF8.decode(b), read(b)); return c; }
            case Tag.TAG_LIST -> { ListTag l = new ListTag(); for (int n = b.readInt(); n > 0; n--) l.add(read(b)); return l; }
            case Tag.TAG_LONG -> { return LongTag.valueOf(b.readLong()); }
            case Tag.TAG_STRING -> { return StringTag.valueOf(ByteBufCodecs.STRING_UTF8.decode(b)); }
            default -> {
                double d = b.readDouble();
                return id == Tag.TAG_BYTE ? ByteTag.valueOf((byte) d) : id == Tag.TAG_INT ? IntTag.valueOf((int) d) : id == Tag.TAG_FLOAT ? FloatTag.valueOf((float) d) : DoubleTag.valueOf(d);
            }
        }
    }
}
