/*
 * Client screen for EggBasketMenu. It draws one 176×168 texture region behind the slots and
 * positions the player inventory label to fit that frame.
 */
package com.telretra.bingagriculture.client;

import com.telretra.bingagriculture.menu.EggBasketMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/** 禽蛋筐界面：3 行蛋格加玩家背包，画幅同 3 行箱子。 */
public class EggBasketScreen extends AbstractContainerScreen<EggBasketMenu> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "bing_agriculture", "textures/gui/egg_basket.png");

    public EggBasketScreen(EggBasketMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 176;
        this.imageHeight = 168;
        // 168 − 94 = 74 puts the inventory label at the same distance above the frame's bottom
        // edge as the 132-high coop screen.
        this.inventoryLabelY = this.imageHeight - 94;
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // Copies the region at the texture's top-left corner, which this overload reads as a
        // 256×256 sheet, to leftPos and topPos.
        guiGraphics.blit(TEXTURE, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight);
    }
}
