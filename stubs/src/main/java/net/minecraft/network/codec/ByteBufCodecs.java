// Stand-in for Minecraft 1.21.1's ByteBufCodecs: the basic wire codecs (VarInt, UTF-8 strings, numbers).
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(ByteBufCodecs::writeVarInt, ByteBufCodecs::readVarInt);
    StreamCodec<ByteBuf, String> STRING_UTF8 = stringUtf8(32767);

    static StreamCodec<ByteBuf, String> stringUtf8(int max) {
        return StreamCodec.of((b, s) -> {
            // Size errors throw IllegalStateException in both directions, where vanilla throws
            // netty's EncoderException and DecoderException.
            if (s.length() > max) throw new IllegalStateException("String too big (was " + s.length() + " characters, max " + max + ")");
            byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
            writeVarInt(b, bytes.length);
            b.writeBytes(bytes);
        }, b -> {
            int n = readVarInt(b);
            if (n > max * 3) throw new IllegalStateException("String too big (" + n + " bytes, max " + max + " characters)");
            String s = b.readCharSequence(n, StandardCharsets.UTF_8).toString();
            if (s.length() > max) throw new IllegalStateException("String too big (was " + s.length() + " characters, max " + max + ")");
            return s;
        });
    }

    private static void writeVarInt(ByteBuf b, int v) {
        while ((v & ~0x7F) != 0) { b.writeByte(v & 0x7F | 0x80); v >>>= 7; }
        b.writeByte(v);
    }

    private static int readVarInt(ByteBuf b) {
        int x = 0;
        for (int i = 0; ; i += 7) {
            byte k = b.readByte();
            x |= (k & 0x7F) << i;
            if ((k & 0x80) == 0) return x;
            if (i >= 28) throw new IllegalStateException("VarInt too big");
        }
    }
}
