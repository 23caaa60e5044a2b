// Stand-in for Minecraft 1.21.1's Font: Minecraft-like glyph widths; drawInBatch records the text into a BufferSource.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Widths come from a fixed character table, not loaded glyphs; drawInBatch only records text,
 * colour and position into a BufferSource, ignoring shadow, mode, background and light.
 */
public class Font {
    public final int lineHeight = 9;

    static int charWidth(char c, boolean bold) {
        int w = c == ' ' ? 4 : "!,.:;i|'".indexOf(c) >= 0 ? 2 : "l`".indexOf(c) >= 0 ? 3 : "It[]".indexOf(c) >= 0 ? 4
                : "fk<>(){}\"*".indexOf(c) >= 0 ? 5 : "@~".indexOf(c) >= 0 ? 7 : c >= 0x2E80 ? 9 : 6;
        return bold ? w + 1 : w;
    }

    static int width(String s, boolean bold) {
        int w = 0;
        for (int i = 0; i < s.length(); i++) w += charWidth(s.charAt(i), bold);
        return w;
    }

    public int width(String s) { return s == null ? 0 : width(s, false); }

    public int width(Component c) {
        int[] w = {0};
        c.visit((s, st) -> w[0] += width(s, st.isBold()), net.minecraft.network.chat.Style.EMPTY);
        return w[0];
    }

    public int drawInBatch(Component text, float x, float y, int color, boolean shadow, Matrix4f pose, MultiBufferSource buffers,
            DisplayMode mode, int backgroundColor, int packedLight) {
        if (buffers instanceof MultiBufferSource.BufferSource bs) {
            Vector3f at = pose.transformPosition(x, y, 0, new Vector3f());
            bs.texts.add(new MultiBufferSource.BufferSource.Text(text.getString(), color, at.x, at.y, at.z,
                    pose.transformDirection(1, 0, 0, new Vector3f()).length()));
        }
        return (int) x + width(text);
    }

    public enum DisplayMode { NORMAL, SEE_THROUGH, POLYGON_OFFSET }
}
