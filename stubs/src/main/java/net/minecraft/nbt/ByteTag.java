// Stand-in for Minecraft 1.21.1's ByteTag: a byte value.
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    private ByteTag(byte v) { super(v, TAG_BYTE); }

    public static ByteTag valueOf(byte v) { return new ByteTag(v); }
    public static ByteTag valueOf(boolean b) { return new ByteTag((byte) (b ? 1 : 0)); }
}
