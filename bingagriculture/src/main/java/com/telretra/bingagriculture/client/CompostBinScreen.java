/*
 * Draws the shared container screen for both compost bin tiers. The constructor reads the tier
 * from the menu once and uses it to fix the texture path, the panel height, the player-inventory
 * label row and the progress bar row. Each frame, renderBg blits the whole panel and fills a bar
 * whose width the menu has already scaled to BAR_W. renderLabels then centres the current and
 * maximum compost values inside that bar.
 */
package com.telretra.bingagriculture.client;

import com.telretra.bingagriculture.block.CompostBinTier;
import com.telretra.bingagriculture.menu.CompostBinMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * 堆肥箱 / 高级堆肥桶通用界面。
 * 背景纹理按方块的 {@link CompostBinTier} 区分，进度条在有进度时绘制。
 */
public class CompostBinScreen extends AbstractContainerScreen<CompostBinMenu> {
    /** 进度条左上角（相对 GUI 左上角）；Y 由层级给出。 */
    private static final int BAR_X = 8;
    private static final int BAR_W = 112;
    private static final int BAR_H = 10;
    private static final int BAR_COLOR = 0xFF6A9E3D;

    private final ResourceLocation texture;
    private final int barY;

    public CompostBinScreen(CompostBinMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The tier is read here, before init runs, so that imageHeight is already set when the
        // base class centres the panel and computes leftPos and topPos.
        CompostBinTier tier = menu.getTier();
        this.texture = ResourceLocation.fromNamespaceAndPath(
                "bing_agriculture", "textures/gui/" + tier.textureName() + ".png");
        this.barY = tier.barY();
        this.imageWidth = 176;
        this.imageHeight = tier.imageHeight();
        this.inventoryLabelY = tier.inventoryLabelY();
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        this.renderTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // 整张背景纹理贴上。
        guiGraphics.blit(this.texture, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight);

        // 进度条仅在有进度时填充。
        int progress = this.menu.getProgressWidth(BAR_W);
        // A width of zero or less draws nothing. fill takes absolute screen corners, so leftPos
        // and topPos are added here but not in renderLabels.
        if (progress > 0) {
            guiGraphics.fill(this.leftPos + BAR_X, this.topPos + barY,
                    this.leftPos + BAR_X + progress, this.topPos + barY + BAR_H, BAR_COLOR);
        }
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        super.renderLabels(guiGraphics, mouseX, mouseY);

        // 在进度条内居中标注当前肥料值（当前 / 上限）。
        Component compost = Component.translatable("gui.bing_agriculture.compost_bin.compost",
                this.menu.getCompost(), this.menu.getMaxCompost());
        int textWidth = this.font.width(compost);
        // Labels are drawn relative to the panel origin. For example, text 40 px wide starts at 8
        // + (112 - 40) / 2 = 44. Text wider than 112 gives a negative offset and starts left of
        // the bar.
        int textX = BAR_X + (BAR_W - textWidth) / 2;
        // barY + 1 places the text one pixel below the top edge of the 10-px-high bar.
        guiGraphics.drawString(this.font, compost, textX, barY + 1, 0x404040, false);
    }
}
