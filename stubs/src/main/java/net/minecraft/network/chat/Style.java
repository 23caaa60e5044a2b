// Stand-in for Minecraft 1.21.1's Style: colour, bold and italic (null meaning inherited); other formats are ignored.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(TextColor color, Boolean bold, Boolean italic) {
    public static final Style EMPTY = new Style(null, null, null);

    public TextColor getColor() { return color; }
    public boolean isBold() { return bold == Boolean.TRUE; }
    public boolean isItalic() { return italic == Boolean.TRUE; }
    public Style withColor(TextColor c) { return new Style(c, bold, italic); }
    public Style withColor(ChatFormatting f) { return withColor(TextColor.fromLegacyFormat(f)); }
    public Style withBold(Boolean b) { return new Style(color, b, italic); }
    public Style withItalic(Boolean b) { return new Style(color, bold, b); }

    public Style applyFormat(ChatFormatting f) {
        return f == ChatFormatting.BOLD ? withBold(true) : f == ChatFormatting.ITALIC ? withItalic(true) : f == ChatFormatting.RESET ? EMPTY
                : f.isColor() ? withColor(f) : this;
    }

    public Style applyFormats(ChatFormatting... fs) {
        Style s = this;
        for (ChatFormatting f : fs) s = s.applyFormat(f);
        return s;
    }

    public Style applyTo(Style p) { return new Style(color != null ? color : p.color, bold != null ? bold : p.bold, italic != null ? italic : p.italic); }
}
