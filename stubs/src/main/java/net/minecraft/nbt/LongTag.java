// Stand-in for Minecraft 1.21.1's LongTag: a long value.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private LongTag(long v) { super(v, TAG_LONG); }

    public static LongTag valueOf(long v) { return new LongTag(v); }
}
