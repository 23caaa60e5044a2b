// Stand-in for Minecraft 1.21.1's Property: a named block state property and its possible values.
package net.minecraft.world.level.block.state.properties;

import java.util.*;

/**
 * Equality is by identity here; the game's Property equals by name and value class.
 */
public abstract class Property<T extends Comparable<T>> {
    private final String name;

    protected Property(String name, Class<T> clazz) { this.name = name; }

    public String getName() { return name; }
    public abstract Collection<T> getPossibleValues();
    public abstract String getName(T value);

    @Override public String toString() { return name; }
}
