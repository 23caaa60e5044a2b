// Stand-in for DataFixerUpper's MapCodec: the codec of a record-like object (e.g. a block's codec()), made from a Codec.
package com.mojang.serialization;

/**
 * The codec is ignored; the real MapCodec is abstract and cannot be built from a Codec.
 */
public class MapCodec<A> {
    public MapCodec(Codec<A> codec) {}
}
