// Stand-in for Minecraft 1.21.1's ShaderInstance: a shader known by name only (no GL).
package net.minecraft.client.renderer;

public record ShaderInstance(String name) {
}
