// Stand-in for DataFixerUpper's MapCodec: the codec of a record-like object (e.g. a block's codec()), wrapping a Codec.
package com.mojang.serialization;

public class MapCodec<A> {
    private final Codec<A> codec;

    public MapCodec(Codec<A> codec) { this.codec = codec; }

    public Codec<A> codec() { return codec; }
}
