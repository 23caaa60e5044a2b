/*
 * Draws a tally board's name, target portrait and count in world space, on the board face. render
 * reads wall, facing and inset from the block state, moves the pose to the block centre, rotates
 * it to the facing and shifts it onto the face plane. It then lays out the items from the top edge
 * downward, lowering a running y by each item's height plus GAP. drawLine centres one text line
 * horizontally and shrinks it to fit INNER_WIDTH. The portrait is drawn through TallyPortraits at
 * a size taken from the space left for it.
 */
package com.telretra.bingagriculture.client;

import com.telretra.bingagriculture.block.TallyBoardBlock;
import com.telretra.bingagriculture.block.TallyTextStyle;
import com.telretra.bingagriculture.block.entity.TallyBoardBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

/**
 * 计数板自定义渲染：
 *   - 名称：若填写了名称，置于最上方：自定义颜色 + 加粗 + 字号。
 *   - 头像：由 {@link TallyPortraits} 绘制在名称下方，大小随剩余空间自适应，上限 MAX_PORTRAIT。
 *   - 数字（仅有目标时显示）：头像下方；自定义颜色 + 加粗 + 字号，>9999 显示 9999+。
 *
 * 墙挂与立式使用不同的面位置与上下边界；墙挂时面位置再按 INSET 偏移。
 */
public class TallyBoardRenderer implements BlockEntityRenderer<TallyBoardBlockEntity> {
    /**
     * One texture pixel in block units. Both layouts span 10 px vertically: wall from +5 to -5,
     * and standing shifted up, from +7 to -3.
     */
    private static final float PX = 1f / 16f;
    /** 墙挂面 Z（inset=0）。 */
    private static final float WALL_FACE_Z = -0.39625f;
    /** 立式面 Z。 */
    private static final float STANDING_FACE_Z = 0.056875f;
    private static final float WALL_TOP = 5f * PX, WALL_BOTTOM = -5f * PX;
    private static final float STANDING_TOP = 7f * PX, STANDING_BOTTOM = -3f * PX;
    private static final float INNER_WIDTH = 0.71875f;
    private static final float MARGIN = 0.025f;
    private static final float GAP = 0.025f;
    private static final float MAX_PORTRAIT = 6f * PX;
    /** 单行字高（vanilla 8px 网格 × 缩放）。 */
    private static final float LINE = 8f;

    private final Font font;

    public TallyBoardRenderer(BlockEntityRendererProvider.Context context) {
        this.font = context.getFont();
    }

    @Override
    public void render(TallyBoardBlockEntity board, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource,
                       int packedLight, int packedOverlay) {
        BlockState state = board.getBlockState();
        boolean wall = state.getValue(TallyBoardBlock.WALL);
        Direction facing = state.getValue(TallyBoardBlock.FACING);
        boolean hasName = !board.name().isEmpty();
        boolean hasTarget = board.target() != null;
        // Returning before pushPose means the pose stack is never left unbalanced.
        if (!hasTarget && !hasName) return;   // 无名称也无目标时不渲染

        float top = wall ? WALL_TOP : STANDING_TOP;
        float bottom = wall ? WALL_BOTTOM : STANDING_BOTTOM;
        float faceZ;
        if (wall) {
            // 墙挂时面再按 INSET 像素偏移。
            faceZ = WALL_FACE_Z - board.getBlockState().getValue(TallyBoardBlock.INSET) * PX;
        } else {
            faceZ = STANDING_FACE_Z;
        }

        poseStack.pushPose();
        poseStack.translate(0.5f, 0.5f, 0.5f);
        // Rotating by the negative facing angle around Y puts the following Z offset and the text
        // into the board's own frame.
        poseStack.mulPose(Axis.YP.rotationDegrees(-facing.toYRot()));
        poseStack.translate(0f, 0f, faceZ);   // 移到牌面平面

        // 自顶向下排版：名称、头像、数字依次向下，元素之间留 GAP。
        float y = top - MARGIN;   // 顶部留 MARGIN 净空
        if (hasName) {
            float titleSize = TallyTextStyle.TITLE_SIZES_PX[board.titleSize()] * PX;   // 字高像素→方块单位
            Component name = Component.literal(board.name()).withStyle(TallyTextStyle.style(board.titleColor(), board.titleBold()));
            drawLine(poseStack, bufferSource, name, y, titleSize, 0xFF000000 | TallyTextStyle.rgb(board.titleColor()), packedLight);
            y -= titleSize + GAP;
        }
        if (hasTarget) {
            float countSize = TallyTextStyle.COUNT_SIZES_PX[board.textSize()] * PX;
            // Worked example for a wall board with no name and a count 2 px high: 0.2875 -
            // (-0.2875) - 0.125 - 0.025 = 0.425. min(0.375, 0.425) then caps the portrait at
            // 0.375.
            float avail = y - (bottom + MARGIN) - countSize - GAP;   // 头像可用高度
            float portrait = Math.min(MAX_PORTRAIT, avail);          // 按可用高度，再封顶 MAX_PORTRAIT
            // If no positive height is left, the portrait is skipped and y is unchanged, so the
            // count follows the name directly.
            if (portrait > 0) {
                // 剩余空间的一半放在头像上方，使头像在可用区间内居中。
                float under = y - (bottom + MARGIN) - countSize - GAP - portrait;
                float pt = y - under / 2f;   // 头像顶边
                poseStack.pushPose();
                poseStack.translate(-portrait / 2f, pt, 0f);   // 头像左上角（正方形）
                TallyPortraits.INSTANCE.drawInWorld(poseStack, bufferSource, board.target(), portrait, packedLight);
                poseStack.popPose();
                y = pt - portrait - GAP;   // 数字再留一个间距后接上
            }
            // Counts above 9999 show the fixed text 9999+ to keep the line short.
            String countText = board.count() > 9999 ? "9999+" : Integer.toString(board.count());
            Component count = Component.literal(countText).withStyle(TallyTextStyle.style(board.textColor(), board.textBold()));
            drawLine(poseStack, bufferSource, count, y, countSize, 0xFF000000 | TallyTextStyle.rgb(board.textColor()), packedLight);
        }
        poseStack.popPose();
    }

    /**
     * 一行文本：水平以 pose 原点为中心，顶部置于 top、字高 size。
     * 单行 8px ×缩放，超宽则再缩。
     */
    private void drawLine(PoseStack poseStack, MultiBufferSource bufferSource, Component text, float top, float size,
                          int color, int packedLight) {
        float scale = size / LINE;
        int w = this.font.width(text);
        // For example, a text 100 font units wide at scale 0.0625 would be 6.25 wide. The scale
        // then becomes 0.71875 / 100, which fills exactly INNER_WIDTH.
        if (w * scale > INNER_WIDTH) scale = INNER_WIDTH / w;
        poseStack.pushPose();
        // 因超宽缩小时，文字在原定行高内竖直居中；Y 轴翻转使文字正向朝上。
        poseStack.translate(0f, top - (size - LINE * scale) / 2f, 0f);
        poseStack.scale(scale, -scale, scale);
        // -w / 2 is in unscaled font units, so after scaling the line is centred on the pose
        // origin. POLYGON_OFFSET keeps the text from flickering against the board surface behind
        // it.
        this.font.drawInBatch(text, -w / 2f, 0f, color, false, poseStack.last().pose(), bufferSource,
                Font.DisplayMode.POLYGON_OFFSET, 0, packedLight);
        poseStack.popPose();
    }
}
