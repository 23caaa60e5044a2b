// Stand-in for Mojang's BufferUploader: draws textured GUI quads into the current GuiGraphics image.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;

public class BufferUploader {
    public static void drawWithShader(MeshData mesh) {
        GuiGraphics g = GuiGraphics.current();
        List<BufferBuilder.Vertex> vs = mesh.vertices();
        // Only QUADS are drawn, each as one rectangle; Mojang's uploader draws every mode on the
        // GPU.
        if (g == null || mesh.mode() != VertexFormat.Mode.QUADS) return;
        for (int i = 0; i + 3 < vs.size(); i += 4) {
            BufferBuilder.Vertex min = vs.get(i), max = vs.get(i);
            for (int k = i; k < i + 4; k++) {
                BufferBuilder.Vertex v = vs.get(k);
                if (v.x + v.y < min.x + min.y) min = v;
                if (v.x + v.y > max.x + max.y) max = v;
            }
            g.drawTexture(RenderSystem.getShaderTextureLocation(0), min.x, min.y, max.x, max.y, min.u, min.v, max.u, max.v, false);
        }
    }
}
