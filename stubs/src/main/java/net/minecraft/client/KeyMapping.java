// Stand-in for Minecraft 1.21.1's KeyMapping (with NeoForge's conflict context): every mapping made; click() queues presses, consumeClick() drains them.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.ArrayList;
import java.util.List;
import net.neoforged.neoforge.client.settings.IKeyConflictContext;

/**
 * Name and category are ignored, and the key cannot be rebound; unlike Minecraft's class, no
 * held-down state is kept.
 */
public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final InputConstants.Key key;
    private IKeyConflictContext context;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.key = type.getOrCreate(keyCode);
        ALL.add(this);
    }

    public KeyMapping(String name, IKeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this(name, type, keyCode, category);
        this.context = context;
    }

    private boolean active() { return context == null || context.isActive(); }

    public static void click(InputConstants.Key key) {
        for (KeyMapping m : ALL) if (m.key.equals(key) && m.active()) m.clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
