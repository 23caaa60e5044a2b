// Stand-in for Mojang's InputConstants: keys by type and code, and the keyboard state (own setDown for tests).
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class InputConstants {
    private static final Set<Integer> DOWN = new HashSet<>();

    /**
     * Window ignored here; Mojang's asks GLFW.
     */
    public static boolean isKeyDown(long window, int key) { return DOWN.contains(key); }

    // Own: presses (down) or releases a keyboard key.
    public static void setDown(int key, boolean down) {
        if (down) DOWN.add(key); else DOWN.remove(key);
    }

    public enum Type {
        KEYSYM, SCANCODE, MOUSE;

        public Key getOrCreate(int code) { return new Key(this, code); }
    }

    public record Key(Type type, int value) {
    }
}
