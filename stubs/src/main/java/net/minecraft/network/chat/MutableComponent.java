// Stand-in for Minecraft 1.21.1's MutableComponent: literal or translatable (%s, %1$s, %%) contents, style, siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

    public MutableComponent setStyle(Style s) { style = s; return this; }
    public MutableComponent withStyle(Style s) { return setStyle(s.applyTo(style)); }
    public MutableComponent withStyle(ChatFormatting... fs) { return setStyle(style.applyFormats(fs)); }
    public MutableComponent append(Component c) { siblings.add(c); return this; }
    public MutableComponent append(String s) { return append(Component.literal(s)); }

    @Override
    public void visit(BiConsumer<String, Style> out, Style parent) {
        Style st = style.applyTo(parent);
        if (text != null) {
            if (!text.isEmpty()) out.accept(text, st);
        } else {
            String fmt = Language.getInstance().getOrDefault(key);
            Matcher m = ARG.matcher(fmt);
            int pos = 0, next = 0;
            while (m.find()) {
                if (m.start() > pos) out.accept(fmt.substring(pos, m.start()), st);
                pos = m.end();
                if ("%".equals(m.group(2))) { out.accept("%", st); continue; }
                // Other conversions such as %d print as written and formatting goes on; vanilla
                // rejects the template and shows the raw translation.
                if (!"s".equals(m.group(2))) { out.accept(m.group(), st); continue; }
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                // An index past the arguments prints null here; vanilla treats that as a bad
                // template too.
                Object a = i >= 0 && i < args.length ? args[i] : null;
                if (a instanceof Component c) c.visit(out, st);
                else out.accept(a == null ? "null" : String.valueOf(a), st);
            }
            if (pos < fmt.length()) out.accept(fmt.substring(pos), st);
        }
        for (Component s : siblings) s.visit(out, st);
    }

    @Override public String toString() { return getString(); }
}
