// Stand-in for Mojang's Window: a fixed 854x480 window at GUI scale 2, no GL.
package com.mojang.blaze3d.platform;

public class Window {
    private final int width;
    private final int height;
    private final int scale;

    public Window(int width, int height, int scale) { this.width = width; this.height = height; this.scale = scale; }

    public double getGuiScale() { return scale; }
    public int getGuiScaledWidth() { return width / scale; }
    public int getGuiScaledHeight() { return height / scale; }
    /**
     * Fixed 0, not a GLFW window handle.
     */
    public long getWindow() { return 0L; }
}
