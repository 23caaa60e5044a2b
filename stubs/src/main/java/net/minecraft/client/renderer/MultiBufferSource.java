// Stand-in for Minecraft 1.21.1's MultiBufferSource: vertex buffers by render type; BufferSource records them and the text drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();
        // Own: what Font.drawInBatch drew, with the position of its top-left corner after the pose.
        public final List<Text> texts = new ArrayList<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            // Always NEW_ENTITY quads; the game uses each type's own format.
            return buffers.computeIfAbsent(type, t -> new BufferBuilder(VertexFormat.Mode.QUADS, DefaultVertexFormat.NEW_ENTITY));
        }

        public record Text(String text, int color, float x, float y, float z, float scale) {}
    }
}
