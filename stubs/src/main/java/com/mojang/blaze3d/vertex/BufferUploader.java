// Stand-in for Mojang's BufferUploader: draws textured GUI quads into the current GuiGraphics image.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;

public class BufferUploader {
    public static void drawWithShader(MeshData mesh) {
        GuiGraphics g = GuiGraphics.current();
        List<BufferBuilder.Vertex> vs = mesh.vertices();
        if (g == null || mesh.mode() != VertexFormat.Mode.QUADS) return;
        for (int i = 0; i + 3 < vs.size(); i += 4) {
            BufferBuilder.Vertex a = vs.get(i), b = vs.get(i);
            for (int k = i; k < i + 4; k++) {
                BufferBuilder.Vertex v = vs.get(k);
                if (v.x + v.y < a.x + a.y) a = v;
                if (v.x + v.y > b.x + b.y) b = v;
            }
            g.drawTexture(RenderSystem.getShaderTextureLocation(0), a.x, a.y, b.x, b.y, a.u, a.v, b.u, b.v, false);
        }
    }
}
