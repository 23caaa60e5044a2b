// Stand-in for Minecraft 1.21.1's StringTag: a string value.
package net.minecraft.nbt;

public record StringTag(String getAsString) implements Tag {
    public static StringTag valueOf(String s) { return new StringTag(s); }

    @Override public byte getId() { return TAG_STRING; }
    @Override public Tag copy() { return this; }
    @Override public String toString() { return '"' + getAsString.replace("\"", "\\\"") + '"'; }
}
