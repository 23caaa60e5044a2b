// Stand-in for Mojang's RenderSystem: keeps the bound texture for BufferUploader; shaders and blending are ignored.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public final class RenderSystem {
    private static final ResourceLocation[] TEXTURES = new ResourceLocation[12];

    private RenderSystem() {}

    /**
     * No-ops here; Mojang's change GL blend state.
     */
    public static void enableBlend() {}
    public static void disableBlend() {}
    public static void defaultBlendFunc() {}
    public static void setShader(Supplier<ShaderInstance> s) {}
    public static void setShaderTexture(int unit, ResourceLocation texture) { TEXTURES[unit] = texture; }
    // Own: the texture last bound to a unit.
    public static ResourceLocation getShaderTextureLocation(int unit) { return TEXTURES[unit]; }
}
