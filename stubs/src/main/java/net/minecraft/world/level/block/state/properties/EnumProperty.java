// Stand-in for Minecraft 1.21.1's EnumProperty: a block state property over (some of) an enum's constants.
package net.minecraft.world.level.block.state.properties;

import java.util.*;
import net.minecraft.util.StringRepresentable;

public class EnumProperty<T extends Enum<T> & StringRepresentable> extends Property<T> {
    private final List<T> values;

    protected EnumProperty(String name, Class<T> clazz, Collection<T> values) {
        super(name, clazz);
        // Duplicate serialized names pass here; Minecraft's EnumProperty throws on them.
        this.values = List.copyOf(values);
    }

    public static <T extends Enum<T> & StringRepresentable> EnumProperty<T> create(String name, Class<T> clazz) { return new EnumProperty<>(name, clazz, Arrays.asList(clazz.getEnumConstants())); }
    @Override public Collection<T> getPossibleValues() { return values; }
    @Override public String getName(T v) { return v.getSerializedName(); }
}
