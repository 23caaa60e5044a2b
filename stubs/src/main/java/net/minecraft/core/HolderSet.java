// Stand-in for Minecraft 1.21.1's HolderSet: a list of holders; Named is a tag's contents.
package net.minecraft.core;

import java.util.*;
import java.util.stream.Stream;
import net.minecraft.tags.TagKey;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    List<Holder<T>> contents();

    default Stream<Holder<T>> stream() { return contents().stream(); }
    @Override default Iterator<Holder<T>> iterator() { return contents().iterator(); }

    record Named<T>(TagKey<T> key, List<Holder<T>> contents) implements HolderSet<T> {}
}
