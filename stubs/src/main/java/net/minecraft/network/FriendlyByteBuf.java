// Stand-in for Minecraft 1.21.1's FriendlyByteBuf: a netty buffer view with VarInts, strings, enums, block positions.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;
import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;

@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
    /**
     * Shares the bytes but keeps its own indices, so the source's don't move; vanilla delegates
     * indices to the source.
     */
    public FriendlyByteBuf(ByteBuf source) { super(source); }

    public int readVarInt() { return ByteBufCodecs.VAR_INT.decode(this); }
    public FriendlyByteBuf writeVarInt(int v) { ByteBufCodecs.VAR_INT.encode(this, v); return this; }
    public String readUtf() { return readUtf(32767); }
    public String readUtf(int max) { return ByteBufCodecs.stringUtf8(max).decode(this); }
    public FriendlyByteBuf writeUtf(String s) { return writeUtf(s, 32767); }
    public FriendlyByteBuf writeUtf(String s, int max) { ByteBufCodecs.stringUtf8(max).encode(this, s); return this; }
    public <T extends Enum<T>> T readEnum(Class<T> type) { return type.getEnumConstants()[readVarInt()]; }
    public FriendlyByteBuf writeEnum(Enum<?> v) { return writeVarInt(v.ordinal()); }
    public BlockPos readBlockPos() { return BlockPos.of(readLong()); }
    public FriendlyByteBuf writeBlockPos(BlockPos pos) { writeLong(pos.asLong()); return this; }
}
