// Stand-in for DataFixerUpper's Codec: a value <-> plain Java form (String, Number, Boolean, List, Map) converter, no DynamicOps.
package com.mojang.serialization;

import java.util.function.Function;

public interface Codec<A> {
    /**
     * Non-strings throw; DFU's STRING returns an error result.
     */
    Codec<String> STRING = of(s -> s, o -> (String) o);

    // Own: the plain form of a value, and the value back from it.
    Object encode(A value);

    A decode(Object data);

    static <A> Codec<A> of(Function<? super A, Object> encoder, Function<Object, ? extends A> decoder) {
        return new Codec<>() {
            @Override public Object encode(A value) { return encoder.apply(value); }
            @Override public A decode(Object data) { return decoder.apply(data); }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(s -> encode(from.apply(s)), o -> to.apply(decode(o)));
    }
}
