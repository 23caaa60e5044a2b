// Stand-in for Minecraft 1.21.1's DoubleTag: a double value.
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    private DoubleTag(double v) { super(v, TAG_DOUBLE); }

    public static DoubleTag valueOf(double v) { return new DoubleTag(v); }
}
