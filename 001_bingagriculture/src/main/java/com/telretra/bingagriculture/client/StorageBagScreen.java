package com.telretra.bingagriculture.client;

import com.telretra.bingagriculture.item.StorageBagTier;
import com.telretra.bingagriculture.menu.StorageBagMenu;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * Generic bag container. The background art for each tier is picked from the menu's tier, and the screen
 * resizes itself (drawn height and inventory label position) to match, so one class serves every bag.
 */
public class StorageBagScreen extends AbstractContainerScreen<StorageBagMenu> {

    private static final Component FILTER_LABEL = Component.translatable("gui.bing_agriculture.storage_bag.filter");

    private final ResourceLocation texture;
    private final StorageBagTier tier;

    public StorageBagScreen(StorageBagMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.tier = menu.getTier();
        this.texture = ResourceLocation.fromNamespaceAndPath("bing_agriculture",
                "textures/gui/" + tier.guiTextureName() + ".png");
        // The width is the same for every tier; only the height and label positions come from the
        // tier, so every tier's art must share this width.
        this.imageWidth = 176;
        this.imageHeight = tier.imageHeight();
        // Taken from the tier so the player-inventory label sits just above the player rows,
        // whatever the bag height.
        this.inventoryLabelY = tier.inventoryLabelY();
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // This blit overload treats the file as a 256x256 sheet, so the tallest tier's imageHeight
        // must fit inside it.
        guiGraphics.blit(texture, leftPos, topPos, 0, 0, imageWidth, imageHeight);
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        super.renderLabels(guiGraphics, mouseX, mouseY);
        // Label coordinates are relative to the image's top-left corner. The grey matches the
        // vanilla labels, and the shadow is off.
        guiGraphics.drawString(font, FILTER_LABEL, 8, tier.filterLabelY(), 0x404040, false);
    }

    /**
     * Extra tooltip shown only when the pointer is over an empty filter slot: a short explanation of what the row
     * does. Suppressed while the player is carrying an item.
     */
    @Override
    protected void renderTooltip(GuiGraphics guiGraphics, int x, int y) {
        // The help replaces the normal tooltip only over an empty filter slot with nothing
        // carried. Every other case falls through to the vanilla tooltip.
        if (menu.getCarried().isEmpty() && hoveredSlot instanceof StorageBagMenu.FilterSlot
                && !hoveredSlot.hasItem()) {
            guiGraphics.renderComponentTooltip(font, FILTER_HELP, x, y);
            return;
        }
        super.renderTooltip(guiGraphics, x, y);
    }

    /**
     * This is a static final set when the class loads, so it is ready before any instance can
     * render, even though it is declared below its use.
     */
    private static final java.util.List<Component> FILTER_HELP = java.util.List.of(
            Component.translatable("gui.bing_agriculture.storage_bag.filter.help").withStyle(ChatFormatting.WHITE),
            Component.translatable("gui.bing_agriculture.storage_bag.filter.help_set").withStyle(ChatFormatting.GRAY),
            Component.translatable("gui.bing_agriculture.storage_bag.filter.help_clear")
                    .withStyle(ChatFormatting.GRAY));
}
