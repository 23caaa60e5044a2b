/*
 * Draws the compost bin GUI for whichever tier the menu reports. The constructor reads the texture
 * name, bar row, image height and inventory label row from that tier once, and both render passes
 * reuse those values. The background pass blits the tier's texture and then fills a bar as wide as
 * the menu's progress. The label pass centres a compost/max count over the same bar.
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
 * Compost bin GUI. The texture and menu layout are picked by tier; the logic is shared.
 */
public class CompostBinScreen extends AbstractContainerScreen<CompostBinMenu> {
    private static final int BAR_X = 8;
    private static final int BAR_W = 112;
    private static final int BAR_H = 10;

    private static final int BAR_COLOR = 0xFF6A9E3D;

    private final ResourceLocation texture;
    /**
     * Bar row taken from the tier and shared by renderBg and renderLabels, so the fill and its
     * count text line up.
     */
    private final int barY;

    public CompostBinScreen(CompostBinMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        CompostBinTier tier = menu.getTier();
        // Builds the path from the tier's texture name: a name n resolves to textures/gui/n.png in
        // the bing_agriculture namespace.
        this.texture = ResourceLocation.fromNamespaceAndPath(
                "bing_agriculture", "textures/gui/" + tier.textureName() + ".png");
        this.barY = tier.barY();
        // Width is the same for every tier; only the height and label row change per tier.
        this.imageWidth = 176;
        this.imageHeight = tier.imageHeight();
        this.inventoryLabelY = tier.inventoryLabelY();
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        guiGraphics.blit(this.texture, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight);

        // Compost bar fill
        int filled = this.menu.getProgressWidth(BAR_W);
        // Nothing is drawn for a progress of zero or less.
        if (filled > 0) {
            // renderBg draws in screen space, so leftPos and topPos are added here, while
            // renderLabels is already offset to the GUI corner.
            guiGraphics.fill(this.leftPos + BAR_X, this.topPos + this.barY,
                    this.leftPos + BAR_X + filled, this.topPos + this.barY + BAR_H,
                    BAR_COLOR);
        }
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        super.renderLabels(guiGraphics, mouseX, mouseY);

        // Compost count label centered on the bar
        Component text = Component.translatable("gui.bing_agriculture.compost_bin.compost",
                this.menu.getCompost(), this.menu.getMaxCompost());
        int textWidth = this.font.width(text);
        // Centres the text in the bar, for example a 40-pixel text gives 8 + (112 - 40) / 2 = 44;
        // an odd remainder rounds down.
        int textX = BAR_X + (BAR_W - textWidth) / 2;
        // Text starts one pixel below the top of the 10-pixel bar.
        int textY = this.barY + 1;
        guiGraphics.drawString(this.font, text, textX, textY, 0x404040, false);
    }
}
