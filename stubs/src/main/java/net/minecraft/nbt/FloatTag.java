// Stand-in for Minecraft 1.21.1's FloatTag: a float value.
package net.minecraft.nbt;

public class FloatTag extends NumericTag {
    private FloatTag(float v) { super(v, TAG_FLOAT); }

    public static FloatTag valueOf(float v) { return new FloatTag(v); }
}
