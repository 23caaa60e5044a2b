// Stand-in for Minecraft 1.21.1's Tooltip: a widget's hover text.
package net.minecraft.client.gui.components;

import java.util.List;
import net.minecraft.network.chat.Component;

/**
 * Lines break only at newlines here; Minecraft also wraps at 170 pixels.
 */
public class Tooltip {
    private final Component message;

    private Tooltip(Component message) { this.message = message; }

    public static Tooltip create(Component message) { return new Tooltip(message); }

    // Own: the lines shown (the message split at line breaks).
    public List<Component> lines() { return message.getString().lines().<Component>map(Component::literal).toList(); }
}
