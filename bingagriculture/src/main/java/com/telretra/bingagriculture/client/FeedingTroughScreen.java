/*
 * Shows an animal limit row and a scrollable list of animal types with their counts, all read from
 * the menu. Every widget sends a numeric button id to the server through
 * handleInventoryButtonClick. Ids 0 to 3 change the limit, 4 and 5 scroll, and 10 plus a window
 * row index selects that row's type. The screen keeps no selection, scroll or limit state of its
 * own; it only draws what the menu reports. init builds the widgets, and containerTick reruns
 * refreshWidgetStates every tick so the enabled states follow the synced scroll and entry count.
 */
package com.telretra.bingagriculture.client;

import com.telretra.bingagriculture.block.entity.FeedingTroughBlockEntity;
import com.telretra.bingagriculture.menu.FeedingTroughMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Inventory;

/**
 * 饲料槽界面：列出范围内动物种类与数量，并提供上限调节与类型选择。
 */
public class FeedingTroughScreen extends AbstractContainerScreen<FeedingTroughMenu> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "bing_agriculture", "textures/gui/feeding_trough.png");

    private static final int BUTTON_SIZE = 16;
    /** 上限调节按钮（- 与 +）的位置。 */
    private static final int MINUS_X = 124;
    private static final int PLUS_X = 152;

    /** 标签正文颜色。 */
    private static final int TEXT_COLOR = 0x404040;
    /** 选中行单独醒目，方便定位。 */
    private static final int SELECTED_COLOR = 0x1F7A1F;

    /** 点击切换选中类型的行按钮，叠在列表行上。 */
    private static final int ROW_BUTTON_X = 8;
    private static final int ROW_BUTTON_WIDTH = 160;

    /** 滚动窗内每行一个按钮（点击即选中该行对应类型）。 */
    private final List<Button> rowButtons = new ArrayList<>();
    /** 滚动箭头（可翻页时可用）。 */
    private Button scrollUpButton;
    private Button scrollDownButton;

    public FeedingTroughScreen(FeedingTroughMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.imageWidth = 176;
        this.imageHeight = 210;
        this.inventoryLabelY = 116;
    }

    @Override
    protected void init() {
        super.init();
        // init can run more than once, so the list is emptied first. This keeps only the newly
        // built buttons and keeps the indices aligned with the rows.
        this.rowButtons.clear();
        // 上限调节行在 topPos+40，列表行 i 在 topPos+58+i*18，翻页箭头在列表下方。
        int limitY = this.topPos + 40;
        // The 10 is only a parameter for the tooltip text. The actual step sizes are decided by
        // whatever handles the ids the buttons send.
        Tooltip stepHint = Tooltip.create(Component.translatable(
                "gui.bing_agriculture.feeding_trough.step_hint", 10));
        this.addRenderableWidget(Button.builder(Component.literal("-"), b -> adjustLimit(false))
                .bounds(this.leftPos + MINUS_X, limitY, BUTTON_SIZE, BUTTON_SIZE).tooltip(stepHint).build());
        this.addRenderableWidget(Button.builder(Component.literal("+"), b -> adjustLimit(true))
                .bounds(this.leftPos + PLUS_X, limitY, BUTTON_SIZE, BUTTON_SIZE).tooltip(stepHint).build());
        // 类型列表：每个窗内行一个按钮，点击即选中（按钮号 10 + 行号）。
        for (int row = 0; row < FeedingTroughBlockEntity.VISIBLE_ROWS; row++) {
            // Copied into a final local so that each lambda captures its own row number rather
            // than the changing loop variable.
            final int rowIndex = row;
            int rowY = this.topPos + 58 + row * 18;
            this.rowButtons.add(this.addRenderableWidget(
                    Button.builder(Component.empty(), b -> send(10 + rowIndex))
                            .bounds(this.leftPos + ROW_BUTTON_X, rowY, ROW_BUTTON_WIDTH, BUTTON_SIZE)
                            .build()));
        }
        // ^ / v 翻页箭头在列表下方，与 - / + 同列。
        int pageY = this.topPos + 58 + FeedingTroughBlockEntity.VISIBLE_ROWS * 18;
        this.scrollUpButton = this.addRenderableWidget(
                Button.builder(Component.literal("^"), b -> send(4))
                        .bounds(this.leftPos + MINUS_X, pageY, BUTTON_SIZE, BUTTON_SIZE).build());
        this.scrollDownButton = this.addRenderableWidget(
                Button.builder(Component.literal("v"), b -> send(5))
                        .bounds(this.leftPos + PLUS_X, pageY, BUTTON_SIZE, BUTTON_SIZE).build());
        // Called here so the new buttons start in the correct enabled state instead of waiting for
        // the first tick.
        refreshWidgetStates();
    }

    /**
     * Holding Shift picks the large step. Minus sends 2 instead of 0, and plus sends 3 instead of
     * 1.
     */
    private void adjustLimit(boolean increase) {
        boolean big = Screen.hasShiftDown();
        if (increase) {
            send(big ? 3 : 1);
        } else {
            send(big ? 2 : 0);
        }
    }

    /** 把按钮指令发给服务端菜单处理。 */
    private void send(int buttonId) {
        // If minecraft or gameMode is null, the click is dropped without sending anything.
        if (this.minecraft != null && this.minecraft.gameMode != null) {
            this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, buttonId);
        }
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        refreshWidgetStates();
    }

    /** 按滚动位置与类型数更新翻页箭头和行按钮的可用性。 */
    private void refreshWidgetStates() {
        int entries = this.menu.getEntryCount();
        int scroll = this.menu.getScroll();
        // Both arrows are null until init has run once, so these checks let the method be called
        // earlier without failing.
        if (this.scrollUpButton != null) {
            this.scrollUpButton.active = scroll > 0;
        }
        if (this.scrollDownButton != null) {
            // Down stays enabled only while entries remain past the window. For example, scroll +
            // VISIBLE_ROWS = 6 with 7 entries still allows one more step, but with 6 entries it
            // does not.
            this.scrollDownButton.active = scroll + FeedingTroughBlockEntity.VISIBLE_ROWS < entries;
        }
        // 仅类型行可点（点即选中）；空行无类型故禁用。
        for (int i = 0; i < this.rowButtons.size(); i++) {
            // A null type means that window row has no entry, so its button cannot be clicked.
            this.rowButtons.get(i).active = this.menu.getRowType(i) != null;
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        this.renderTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        guiGraphics.blit(TEXTURE, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight);
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // 默认标签之外再画：上限行 + 滚动窗内的类型-数量列表。
        super.renderLabels(guiGraphics, mouseX, mouseY);
        renderLimitRow(guiGraphics);
        renderSpeciesList(guiGraphics);
    }

    private void renderLimitRow(GuiGraphics guiGraphics) {
        int y = 44;
        guiGraphics.drawString(this.font, Component.translatable("gui.bing_agriculture.feeding_trough.limit"),
                8, y, TEXT_COLOR, false);
        // 居中放在 - (124) 与 + (152) 之间，吸收数字长度差异。
        int limit = this.menu.getMaxAnimals();
        // A limit of zero or below shows the unlimited text instead of a number.
        Component value = limit <= 0
                ? Component.translatable("gui.bing_agriculture.feeding_trough.unlimited")
                : Component.literal(Integer.toString(limit));
        // (124 + 16 + 152) / 2 = 146, which is midway between the minus button's right edge at 140
        // and the plus button's left edge at 152.
        int center = (MINUS_X + BUTTON_SIZE + PLUS_X) / 2;
        guiGraphics.drawString(this.font, value, center - this.font.width(value) / 2, y, TEXT_COLOR, false);
    }

    /**
     * 类型列表（与行按钮 y=58+row*18 对齐，左名右数）：
     * 行内文字竖直居中，选中类型加指针与强调色。
     */
    private void renderSpeciesList(GuiGraphics guiGraphics) {
        // With no entries, a single red message is drawn at the first row's text position and the
        // rows are skipped.
        if (this.menu.getEntryCount() == 0) {
            guiGraphics.drawString(this.font,
                    Component.translatable("gui.bing_agriculture.feeding_trough.no_animals")
                            .withStyle(ChatFormatting.DARK_RED),
                    8, 62, TEXT_COLOR, false);
            return;
        }
        EntityType<?> selected = this.menu.getSelected();
        for (int row = 0; row < FeedingTroughBlockEntity.VISIBLE_ROWS; row++) {
            EntityType<?> type = this.menu.getRowType(row);
            if (type == null) continue;
            // 字高 8，在 16 高的行内竖直居中。
            int y = 58 + row * 18 + 5;
            // type is non-null here, so a null selection simply leaves every row unhighlighted.
            boolean isSelected = type.equals(selected);
            int color = isSelected ? SELECTED_COLOR : TEXT_COLOR;
            Component name = isSelected
                    ? Component.literal("\u25B6 ").append(type.getDescription())
                    : type.getDescription();
            guiGraphics.drawString(this.font, name, 12, y, color, false);
            Component count = Component.literal(Integer.toString(this.menu.getRowCount(row)));
            // The count is right-aligned so that its right edge ends at 8 + 160 - 6 = 162, six
            // pixels inside the row button.
            guiGraphics.drawString(this.font, count, ROW_BUTTON_X + ROW_BUTTON_WIDTH - 6 - this.font.width(count), y,
                    color, false);
        }
    }
}
