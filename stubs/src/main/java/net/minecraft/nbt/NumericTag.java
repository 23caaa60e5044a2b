// Stand-in for Minecraft 1.21.1's NumericTag: an immutable number tag readable as any number type.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    private final Number value;
    private final byte id;

    NumericTag(Number value, int id) { this.value = value; this.id = (byte) id; }

    @Override public byte getId() { return id; }
    @Override public Tag copy() { return this; }
    public byte getAsByte() { return value.byteValue(); }
    /**
     * Truncates; Minecraft floors, so -1.5 reads -2, not -1.
     */
    public int getAsInt() { return value.intValue(); }
    public long getAsLong() { return value.longValue(); }
    public double getAsDouble() { return value.doubleValue(); }
    @Override public boolean equals(Object o) { return o instanceof NumericTag t && t.id == id && t.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    @Override public String toString() { return value + (id == TAG_BYTE ? "b" : id == TAG_LONG ? "L" : id == TAG_FLOAT ? "f" : id == TAG_DOUBLE ? "d" : ""); }
}
