/*
 * Shows the fertilizer sprayer menu over a fixed background texture, with no dynamic drawing of
 * its own.
 */
package com.telretra.bingagriculture.client;

import com.telretra.bingagriculture.menu.FertilizerSprayerMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class FertilizerSprayerScreen extends AbstractContainerScreen<FertilizerSprayerMenu> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "bing_agriculture", "textures/gui/sprayer.png");

    public FertilizerSprayerScreen(FertilizerSprayerMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 176;
        this.imageHeight = 168;
        // Places the inventory label at 168 - 94 = 74, measured from the bottom of the image.
        this.inventoryLabelY = this.imageHeight - 94;
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        guiGraphics.blit(TEXTURE, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight);
    }
}
