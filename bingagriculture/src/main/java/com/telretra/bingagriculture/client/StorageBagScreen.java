/*
 * Renders the storage bag container for any bag tier. The constructor takes the tier from the menu
 * and uses it to pick the texture, panel height and inventory label row; renderLabels later reads
 * the filter label row from it. The menu creates the slots. The screen only paints the background,
 * adds the filter label, and swaps in a help tooltip when nothing is carried and the cursor is
 * over an empty filter slot.
 */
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
 * 储物袋界面：按 {@link StorageBagTier} 选取背景纹理，槽位由菜单生成（见 {@link StorageBagMenu}），
 * 画幅与物品栏标签位置在构造函数按 tier 设置。
 */
public class StorageBagScreen extends AbstractContainerScreen<StorageBagMenu> {
    private static final Component FILTER_LABEL = Component.translatable("gui.bing_agriculture.storage_bag.filter");
    /**
     * A white heading followed by two grey usage lines, built once and reused for every hover.
     */
    private static final List<Component> FILTER_HELP = List.of(
            Component.translatable("gui.bing_agriculture.storage_bag.filter.help").withStyle(ChatFormatting.WHITE),
            Component.translatable("gui.bing_agriculture.storage_bag.filter.help_set").withStyle(ChatFormatting.GRAY),
            Component.translatable("gui.bing_agriculture.storage_bag.filter.help_clear").withStyle(ChatFormatting.GRAY));

    private final ResourceLocation texture;
    /**
     * Kept as a field because renderLabels reads filterLabelY from it every frame.
     */
    private final StorageBagTier tier;

    public StorageBagScreen(StorageBagMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.tier = menu.getTier();
        this.texture = ResourceLocation.fromNamespaceAndPath(
                "bing_agriculture", "textures/gui/" + tier.guiTextureName() + ".png");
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
        guiGraphics.blit(this.texture, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight);
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        super.renderLabels(guiGraphics, mouseX, mouseY);
        // 过滤槽标签。
        guiGraphics.drawString(this.font, FILTER_LABEL, 8, this.tier.filterLabelY(), 0x404040, false);
    }

    /**
     * Called from render after the rest of the screen is drawn. Because the override falls through
     * to super, a filter slot that holds an item still shows its normal item tooltip.
     */
    @Override
    protected void renderTooltip(GuiGraphics guiGraphics, int x, int y) {
        // 手上无物品且悬停在空的过滤槽时显示过滤用法说明；其他情况保持原行为。
        if (this.menu.getCarried().isEmpty() && this.hoveredSlot instanceof StorageBagMenu.FilterSlot
                && !this.hoveredSlot.hasItem()) {
            guiGraphics.renderComponentTooltip(this.font, FILTER_HELP, x, y);
            return;
        }
        super.renderTooltip(guiGraphics, x, y);
    }
}
