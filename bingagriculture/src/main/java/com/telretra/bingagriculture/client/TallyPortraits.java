/*
 * Loads per-entity-type portrait layouts from every copy of tally_portraits.json on each resource
 * reload and turns a layout into textured quads. onResourceManagerReload builds a fresh map and
 * swaps it into portraits in one assignment. has and forEachQuad read that map. forEachQuad clips
 * each layer to the portrait frame, fits the frame into the unit square and passes each quad to a
 * QuadSink. drawInGui and drawInWorld are the two sinks: one draws straight through the
 * position-texture shader, the other writes into entity render buffers.
 */
package com.telretra.bingagriculture.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.logging.LogUtils;

import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.entity.EntityType;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;
import org.slf4j.Logger;

/**
 * 计数板头像: 从各资源包的 {@code bing_agriculture:tally_portraits.json} 读入, 按实体类型把图集里的若干片
 * 拼成 2D 肖像, 供 GUI 与局内绘制. 后加载的包里同名条目覆盖先前的.
 */
public final class TallyPortraits implements ResourceManagerReloadListener {
    public static final TallyPortraits INSTANCE = new TallyPortraits();
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final ResourceLocation FILE = ResourceLocation.fromNamespaceAndPath("bing_agriculture", "tally_portraits.json");

    /** 一条图层: 图集哪片 + 它占肖像正脸面的哪块. */
    private record Layer(ResourceLocation texture, float u0, float v0, float u1, float v1,
                         float x0, float y0, float x1, float y1) {
    }

    /** 一张肖像: 构图盒 + 图层. */
    private record Portrait(float fx0, float fy0, float fx1, float fy1, List<Layer> layers) {
    }

    /**
     * Keyed by entity type registry id. It starts empty, so nothing is drawn until the first
     * reload, and a reload replaces the whole map rather than editing it.
     */
    private Map<ResourceLocation, Portrait> portraits = Map.of();

    private TallyPortraits() {
    }

    @Override
    public void onResourceManagerReload(ResourceManager manager) {
        Map<ResourceLocation, Portrait> loaded = new HashMap<>();
        // Each pack that supplies the file is read in stack order, and put overwrites. A later
        // pack's entry for an id wins, while ids it does not mention survive from earlier packs.
        for (Resource resource : manager.getResourceStack(FILE)) {
            try (Reader reader = resource.openAsReader()) {
                JsonObject root = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("portraits");
                for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                    loaded.put(ResourceLocation.parse(e.getKey()), parse(e.getValue().getAsJsonObject()));
                }
            } catch (Exception ex) {
                // A malformed entry stops the rest of that pack's file, but entries already put
                // from it stay, and other packs are still read.
                LOGGER.warn("Bad tally portraits file in pack {}: {}", resource.sourcePackId(), ex.toString());
            }
        }
        portraits = loaded;
    }

    /**
     * Reads frame as [x0, y0, x1, y1] and each layer's uv and rect in the same order. A missing
     * key or short array throws, which the reload loop catches.
     */
    private static Portrait parse(JsonObject o) {
        JsonArray f = o.getAsJsonArray("frame");
        List<Layer> layers = new ArrayList<>();
        for (JsonElement el : o.getAsJsonArray("layers")) {
            JsonObject l = el.getAsJsonObject();
            JsonArray uv = l.getAsJsonArray("uv");
            JsonArray r = l.getAsJsonArray("rect");
            layers.add(new Layer(ResourceLocation.parse(l.get("texture").getAsString()),
                    uv.get(0).getAsFloat(), uv.get(1).getAsFloat(), uv.get(2).getAsFloat(), uv.get(3).getAsFloat(),
                    r.get(0).getAsFloat(), r.get(1).getAsFloat(), r.get(2).getAsFloat(), r.get(3).getAsFloat()));
        }
        return new Portrait(f.get(0).getAsFloat(), f.get(1).getAsFloat(), f.get(2).getAsFloat(), f.get(3).getAsFloat(),
                List.copyOf(layers));
    }

    /** 该实体类型的肖像加载时是否收录成功. */
    public boolean has(@Nullable EntityType<?> type) {
        // Uses the same key as forEachQuad, so true here means forEachQuad returns true for this
        // type.
        return type != null && portraits.containsKey(EntityType.getKey(type));
    }

    /** 一块待画的 quad: 图集 + 占正脸面的 [x0,x1]×[y0,y1] (y 朝下) + 对应 UV. */
    @FunctionalInterface
    public interface QuadSink {
        void quad(ResourceLocation texture, float x0, float y0, float x1, float y1,
                  float u0, float v0, float u1, float v1);
    }

    /** 按 {@code type} 的肖像排布逐块发 quad; 没收录肖像返回 {@code false}. */
    public boolean forEachQuad(@Nullable EntityType<?> type, QuadSink sink) {
        return forEachQuad(type, 0, sink);
    }

    /**
     * 同上, 但按渲染像素网格取整: 缩放取整数个像素每单位、整体偏移凑整到像素格.
     * {@code pixels <= 0} 退化成按 [0,1] 的朴素排布.
     */
    public boolean forEachQuad(@Nullable EntityType<?> type, int pixels, QuadSink sink) {
        if (type == null) {
            return false;
        }
        Portrait p = portraits.get(EntityType.getKey(type));
        if (p == null) {
            return false;
        }
        // Fits the frame's longer side to 1 and centres the shorter one. A frame 0.5 wide and 0.25
        // high gets scale 2, ox 0 and oy 0.25.
        float fw = p.fx1 - p.fx0;
        float fh = p.fy1 - p.fy0;
        float scale = 1f / Math.max(fw, fh);
        float ox = (1f - fw * scale) / 2f;
        float oy = (1f - fh * scale) / 2f;
        if (pixels > 0) {
            // 1/scale = 像素数/长边——取小到整数个像素, 起点也对齐像素格
            float perPixel = (float) Math.floor(pixels / Math.max(fw, fh));
            if (perPixel >= 1) {
                scale = perPixel / pixels;
            }
            ox = (float) Math.round((pixels - fw * scale * pixels) / 2f) / pixels;
            oy = (float) Math.round((pixels - fh * scale * pixels) / 2f) / pixels;
        }
        for (Layer l : p.layers) {
            // Clipping keeps x0 >= l.x0 and x1 <= l.x1, so a layer of zero width or height is
            // skipped here before the division below.
            float x0 = Math.max(l.x0, p.fx0);
            float x1 = Math.min(l.x1, p.fx1);
            float y0 = Math.max(l.y0, p.fy0);
            float y1 = Math.min(l.y1, p.fy1);
            if (x0 >= x1 || y0 >= y1) {
                continue;
            }
            // 裁切到构图盒后, UV 按裁掉的比例同步收缩
            float du = (l.u1 - l.u0) / (l.x1 - l.x0);
            float dv = (l.v1 - l.v0) / (l.y1 - l.y0);
            // du and dv are texture units per frame unit. A layer rect 0..1 with u 0..0.5, clipped
            // at fx1 0.5, gets du 0.5 and u1 0.25.
            sink.quad(l.texture,
                    ox + (x0 - p.fx0) * scale, oy + (y0 - p.fy0) * scale,
                    ox + (x1 - p.fx0) * scale, oy + (y1 - p.fy0) * scale,
                    l.u0 + (x0 - l.x0) * du, l.v0 + (y0 - l.y0) * dv,
                    l.u0 + (x1 - l.x0) * du, l.v0 + (y1 - l.y0) * dv);
        }
        return true;
    }

    /**
     * GUI 内画 2D 动物肖像: {@code (x, y)} 起 {@code size}² 像素区域, 每块用位置+纹理着色器直接画出.
     */
    public boolean drawInGui(GuiGraphics graphics, @Nullable EntityType<?> type, int x, int y, int size) {
        // The pose matrix is read once for all quads, so the caller's transforms must already be
        // applied.
        Matrix4f m = graphics.pose().last().pose();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::getPositionTexShader);
        // 渲染像素 = size × GUI 缩放即屏幕像素
        int guiScale = Math.max(1, (int) Math.round(Minecraft.getInstance().getWindow().getGuiScale()));
        boolean drawn = forEachQuad(type, size * guiScale, (tex, x0, y0, x1, y1, u0, v0, u1, v1) -> {
            RenderSystem.setShaderTexture(0, tex);
            // Each quad gets its own buffer and draw call because the shader texture is set per
            // quad, just before it.
            BufferBuilder b = Tesselator.getInstance().begin(
                    VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX);
            float ax = x + x0 * size, bx = x + x1 * size;
            float ay = y + y0 * size, by = y + y1 * size;
            // Corners go top-left, bottom-left, bottom-right, top-right in screen space, where y
            // grows downward like the sink's layout.
            b.addVertex(m, ax, ay, 0f).setUv(u0, v0);
            b.addVertex(m, ax, by, 0f).setUv(u0, v1);
            b.addVertex(m, bx, by, 0f).setUv(u1, v1);
            b.addVertex(m, bx, ay, 0f).setUv(u1, v0);
            BufferUploader.drawWithShader(b.buildOrThrow());
        });
        RenderSystem.disableBlend();
        return drawn;
    }

    /**
     * 局内动物肖像: 在 {@code pose} 下平铺各图层 (y 朝上), 每层沿 z 前推一点以免互相穿插.
     */
    public void drawInWorld(PoseStack pose, MultiBufferSource buffers,
                            @Nullable EntityType<?> type, float size, int light) {
        PoseStack.Pose last = pose.last();
        // A one-element array lets the lambda count layers. Each layer's z is its index times
        // LAYER_STEP, so later layers sit further along +z.
        int[] layer = {0};
        // Uses the plain unsnapped layout and ignores whether a portrait exists.
        forEachQuad(type, (tex, x0, y0, x1, y1, u0, v0, u1, v1) -> {
            VertexConsumer vc = buffers.getBuffer(RenderType.entityCutoutNoCull(tex));
            float ax = x0 * size, bx = x1 * size;
            // Y is negated because the layout is y-down while this pose space is y-up.
            float ay = -y0 * size, by = -y1 * size;
            float z = layer[0]++ * LAYER_STEP;
            vertex(vc, last, ax, ay, z, u0, v0, light);
            vertex(vc, last, ax, by, z, u0, v1, light);
            vertex(vc, last, bx, by, z, u1, v1, light);
            vertex(vc, last, bx, ay, z, u1, v0, light);
        });
    }

    /** 各图层前后推开的间距. */
    private static final float LAYER_STEP = 0.002f;

    private static void vertex(VertexConsumer vc, PoseStack.Pose pose, float x, float y, float z,
                               float u, float v, int light) {
        // Opaque white colour and no overlay leave the texture as it is apart from light. The +z
        // normal is transformed by the pose.
        vc.addVertex(pose, x, y, z).setColor(0xFFFFFFFF).setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, 0f, 1f);
    }
}
