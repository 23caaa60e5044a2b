// Stand-in for Minecraft 1.21.1's GuiGraphics: draws into a BufferedImage (fills, classpath PNG textures, AWT text) and records text and tooltips.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix4f;

/**
 * Renders with Java2D into a headless BufferedImage instead of the GPU, taking only the 2D scale,
 * shear and translation from the current pose. Text is an 8-point AWT sans-serif face placed glyph
 * by glyph at the Font table's widths, so its pixels differ from Minecraft's font. Loaded textures
 * stay cached in a static map for the life of the process. Items show as a square coloured from a
 * hash of their registry id rather than their model, and tooltips are boxes at a fixed offset from
 * the mouse, never moved to stay on screen.
 */
public class GuiGraphics {
    private static final Map<ResourceLocation, BufferedImage> TEXTURES = new HashMap<>();
    private static final java.awt.Font[] AWT = new java.awt.Font[4];
    private static GuiGraphics current;
    private final BufferedImage image;
    private final Graphics2D g2;
    private final PoseStack pose = new PoseStack();
    // Own: every string drawn and every tooltip shown, in order.
    public final List<String> texts = new ArrayList<>();
    public final List<List<Component>> tooltips = new ArrayList<>();

    static {
        System.setProperty("java.awt.headless", "true");
        for (int i = 0; i < 4; i++) AWT[i] = new java.awt.Font(java.awt.Font.SANS_SERIF, i, 8);
    }

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g2 = image.createGraphics();
        current = this;
    }

    // Own: the last GuiGraphics made (BufferUploader draws into it).
    public static GuiGraphics current() { return current; }
    public BufferedImage image() { return image; }
    public int guiWidth() { return image.getWidth(); }
    public int guiHeight() { return image.getHeight(); }
    public PoseStack pose() { return pose; }

    private Graphics2D graphics(boolean posed) {
        Matrix4f m = pose.last().pose();
        g2.setTransform(posed ? new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31()) : new AffineTransform());
        return g2;
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        graphics(true).setColor(new Color(color, true));
        g2.fillRect(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0));
    }

    public void blit(ResourceLocation tex, int x, int y, int u, int v, int w, int h) {
        drawTexture(tex, x, y, x + w, y + h, u / 256F, v / 256F, (u + w) / 256F, (v + h) / 256F, true);
    }

    // Own: draws the part (u, v normalised 0..1) of a texture into the rectangle, after the pose or not.
    public void drawTexture(ResourceLocation tex, float x0, float y0, float x1, float y1, float u0, float v0, float u1, float v1, boolean posed) {
        BufferedImage img = texture(tex);
        int w = img.getWidth(), h = img.getHeight();
        graphics(posed).drawImage(img, Math.round(x0), Math.round(y0), Math.round(x1), Math.round(y1),
                Math.round(u0 * w), Math.round(v0 * h), Math.round(u1 * w), Math.round(v1 * h), null);
    }

    // Own: a texture read from assets/<namespace>/<path> on the classpath, or a magenta and black check when missing.
    public static BufferedImage texture(ResourceLocation tex) {
        return TEXTURES.computeIfAbsent(tex, t -> {
            try (InputStream in = GuiGraphics.class.getClassLoader().getResourceAsStream("assets/" + t.getNamespace() + "/" + t.getPath())) {
                return ImageIO.read(in);
            } catch (Exception missing) {
            }
            BufferedImage img = new BufferedImage(256, 256, BufferedImage.TYPE_INT_ARGB);
            for (int i = 0; i < 256 * 256; i++) img.setRGB(i % 256, i / 256, ((i % 256 / 8 + i / 256 / 8) & 1) == 0 ? 0xFFF800F8 : 0xFF000000);
            return img;
        });
    }

    public int drawString(Font font, String s, int x, int y, int color) { return drawString(font, s, x, y, color, true); }
    public int drawString(Font font, String s, int x, int y, int color, boolean shadow) { return drawString(font, Component.literal(s), x, y, color, shadow); }
    public int drawString(Font font, Component c, int x, int y, int color) { return drawString(font, c, x, y, color, true); }

    public int drawString(Font font, Component c, int x, int y, int color, boolean shadow) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        texts.add(c.getString());
        if (shadow) text(c, x + 1, y + 1, color, true);
        return text(c, x, y, color, false) + (shadow ? 1 : 0);
    }

    private int text(Component c, int x, int y, int color, boolean shadow) {
        Graphics2D g = graphics(true);
        int[] at = {x};
        c.visit((s, st) -> {
            int rgb = st.getColor() != null ? st.getColor().getValue() : color & 0xFFFFFF;
            if (shadow) rgb = (rgb & 0xFCFCFC) >> 2;
            g.setColor(new Color(color & 0xFF000000 | rgb, true));
            g.setFont(AWT[(st.isBold() ? 1 : 0) | (st.isItalic() ? 2 : 0)]);
            for (int i = 0; i < s.length(); i++) {
                g.drawString(String.valueOf(s.charAt(i)), at[0], y + 7);
                at[0] += Font.charWidth(s.charAt(i), st.isBold());
            }
        }, net.minecraft.network.chat.Style.EMPTY);
        return at[0];
    }

    public void drawCenteredString(Font font, String s, int x, int y, int color) { drawString(font, s, x - font.width(s) / 2, y, color); }
    public void drawCenteredString(Font font, Component c, int x, int y, int color) { drawString(font, c, x - font.width(c) / 2, y, color); }

    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        int c = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString().hashCode() * 0x9E3779B1;
        fill(x + 1, y + 1, x + 15, y + 15, 0xFF000000);
        fill(x + 2, y + 2, x + 14, y + 14, 0xFF000000 | c >>> 8);
    }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        if (!stack.isEmpty() && stack.getCount() != 1) {
            String s = String.valueOf(stack.getCount());
            drawString(font, s, x + 17 - font.width(s), y + 9, 0xFFFFFF, true);
        }
    }

    public void renderTooltip(Font font, ItemStack stack, int x, int y) { renderComponentTooltip(font, Screen.getTooltipFromItem(Minecraft.getInstance(), stack), x, y); }
    public void renderTooltip(Font font, Component c, int x, int y) { renderComponentTooltip(font, List.of(c), x, y); }

    public void renderComponentTooltip(Font font, List<Component> lines, int x, int y) {
        if (lines.isEmpty()) return;
        tooltips.add(List.copyOf(lines));
        fill(x + 9, y - 15, x + 15 + lines.stream().mapToInt(font::width).max().orElse(0), y - 11 + lines.size() * 10, 0xF0100010);
        for (int i = 0; i < lines.size(); i++) drawString(font, lines.get(i), x + 12, y - 12 + i * 10, 0xFFFFFF, true);
    }
}
