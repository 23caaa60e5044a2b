// Stand-in for Minecraft 1.21.1's Component: literal and translatable text with a style and siblings.
package net.minecraft.network.chat;

import java.util.function.BiConsumer;

public interface Component {
    // Own: hands each run of text with its resolved style to out.
    void visit(BiConsumer<String, Style> out, Style parent);

    default String getString() {
        StringBuilder sb = new StringBuilder();
        visit((s, st) -> sb.append(s), Style.EMPTY);
        return sb.toString();
    }

    static MutableComponent literal(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent empty() { return literal(""); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }
}
