// Stand-in for Minecraft 1.21.1's EditBox: a one-line text field (typing at the end), max length, hint and responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

/**
 * Backspace is the only editing key handled, with no cursor movement, selection, forward delete or
 * clipboard as Minecraft's box has; the value is drawn unscrolled and unclipped, and the focused
 * cursor is a bar that never blinks.
 */
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Component hint;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setResponder(Consumer<String> responder) { this.responder = responder; }
    public void setHint(Component hint) { this.hint = hint; }
    public void setMaxLength(int max) { maxLength = max; setValue(value); }
    public void setValue(String text) { change(text.length() > maxLength ? text.substring(0, maxLength) : text); }

    private void change(String v) {
        boolean changed = !v.equals(value);
        value = v;
        if (changed && responder != null) responder.accept(v);
    }

    public void insertText(String text) {
        String s = text.replaceAll("[\\x00-\\x1f\\x7f\u00a7]", "");
        change(value + s.substring(0, Math.min(s.length(), maxLength - value.length())));
    }

    public boolean canConsumeInput() { return visible && isFocused(); }

    @Override
    public boolean charTyped(char c, int modifiers) {
        if (!canConsumeInput()) return false;
        insertText(String.valueOf(c));
        return true;
    }

    @Override
    public boolean keyPressed(int key, int scanCode, int modifiers) {
        if (!canConsumeInput() || key != GLFW.GLFW_KEY_BACKSPACE) return false;
        if (!value.isEmpty()) change(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    public void onClick(double mouseX, double mouseY) { setFocused(true); }

    @Override
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.fill(x - 1, y - 1, x + width + 1, y + height + 1, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        g.fill(x, y, x + width, y + height, 0xFF000000);
        int ty = y + (height - 8) / 2;
        if (value.isEmpty() && hint != null && !isFocused()) g.drawString(font, hint, x + 4, ty, 0x707070);
        else g.drawString(font, value, x + 4, ty, 0xE0E0E0);
        if (isFocused()) g.fill(x + 4 + font.width(value), ty + 7, x + 9 + font.width(value), ty + 8, 0xFFD0D0D0);
    }
}
