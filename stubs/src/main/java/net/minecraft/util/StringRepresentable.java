// Stand-in for Minecraft 1.21.1's StringRepresentable: things (mostly enums) with a serialized name, and its enum codec.
package net.minecraft.util;

import com.mojang.serialization.Codec;
import java.util.Arrays;
import java.util.function.Supplier;

public interface StringRepresentable {
    String getSerializedName();

    static <E extends Enum<E> & StringRepresentable> Codec<E> fromEnum(Supplier<E[]> values) {
        E[] all = values.get();
        // An unknown name decodes to null here; Minecraft's codec returns an error.
        return Codec.STRING.xmap(s -> Arrays.stream(all).filter(e -> e.getSerializedName().equals(s)).findFirst().orElse(null), StringRepresentable::getSerializedName);
    }
}
