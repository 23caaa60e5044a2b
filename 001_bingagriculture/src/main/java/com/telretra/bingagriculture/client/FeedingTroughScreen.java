/*
 * Edits the feeding trough's animal limit and species selection by sending numbered inventory
 * button clicks to the server. The screen itself never changes these values. The limit buttons
 * send ids 0 to 3, the scroll buttons send 4 and 5, and the row buttons send 10 upward. Each tick,
 * refreshWidgetStates reads the synced entry count, scroll and row types from the menu to enable
 * or disable buttons. The label pass draws the limit and the visible species rows from the same
 * menu data.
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
import net.minecraft.world.entity.player.Inventory;

/**
 * Feeding trough GUI: an animal limit adjusted with - and + buttons (Shift for the bigger
 * step; 0 or less shows as unlimited) and a list of species, three rows at a time, with
 * scroll buttons below it. Clicking a row selects that species. All edits and the scroll
 * are sent to the server via inventory button ids.
 */
public class FeedingTroughScreen extends AbstractContainerScreen<FeedingTroughMenu> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "bing_agriculture", "textures/gui/feeding_trough.png");

    private static final int BUTTON_SIZE = 16;
    /** - and + controls for the limit row. */
    private static final int MINUS_X = 124;
    private static final int PLUS_X = 152;

    private static final int TEXT_COLOR = 0x404040;
    /** Colour of the selected species row. */
    private static final int SELECTED_COLOR = 0x1F7A1F;
    /** Clickable species rows, full-width for an easy hit target. */
    private static final int ROW_BUTTON_X = 8;
    private static final int ROW_BUTTON_WIDTH = 160;

    /**
     * Filled in row order by init, so list index equals the menu row index that
     * refreshWidgetStates passes to getRowType.
     */
    private final List<Button> rowButtons = new ArrayList<>();
    /**
     * Null until init runs, which is why refreshWidgetStates checks both scroll buttons.
     */
    private Button scrollUpButton;
    private Button scrollDownButton;

    public FeedingTroughScreen(FeedingTroughMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 176;
        this.imageHeight = 210;
        this.inventoryLabelY = 116;
    }

    @Override
    protected void init() {
        super.init();
        // init can run more than once, such as on a window resize, and clearing keeps exactly one
        // button per visible row instead of piling up stale ones.
        this.rowButtons.clear();

        int plusMinusY = this.topPos + 40;
        // One tooltip object is shared by both limit buttons; it fills the translation with 10.
        Tooltip stepHint = Tooltip.create(Component.translatable(
                "gui.bing_agriculture.feeding_trough.step_hint", 10));
        this.addRenderableWidget(Button.builder(Component.literal("-"), b -> this.adjustLimit(false))
                .bounds(this.leftPos + MINUS_X, plusMinusY, BUTTON_SIZE, BUTTON_SIZE)
                .tooltip(stepHint).build());
        this.addRenderableWidget(Button.builder(Component.literal("+"), b -> this.adjustLimit(true))
                .bounds(this.leftPos + PLUS_X, plusMinusY, BUTTON_SIZE, BUTTON_SIZE)
                .tooltip(stepHint).build());

        for (int row = 0; row < FeedingTroughBlockEntity.VISIBLE_ROWS; row++) {
            // Rows start 58 pixels below the top and sit 18 apart: row 0 at 58, row 2 at 94.
            int y = this.topPos + 58 + row * 18;
            // Copies the loop variable so the lambda captures an effectively final value.
            int rowIndex = row;
            // Row buttons send ids 10, 11 and 12.
            this.rowButtons.add(this.addRenderableWidget(
                    Button.builder(Component.empty(), b -> this.send(10 + rowIndex))
                            .bounds(this.leftPos + ROW_BUTTON_X, y, ROW_BUTTON_WIDTH, BUTTON_SIZE).build()));
        }

        // Scroll buttons sit right below the three rows.
        int scrollY = this.topPos + 58 + FeedingTroughBlockEntity.VISIBLE_ROWS * 18;
        // The scroll buttons reuse the - and + columns; for three rows they land at 58 + 3 * 18 =
        // 112.
        this.scrollUpButton = this.addRenderableWidget(
                Button.builder(Component.literal("^"), b -> this.send(4))
                        .bounds(this.leftPos + MINUS_X, scrollY, BUTTON_SIZE, BUTTON_SIZE).build());
        this.scrollDownButton = this.addRenderableWidget(
                Button.builder(Component.literal("v"), b -> this.send(5))
                        .bounds(this.leftPos + PLUS_X, scrollY, BUTTON_SIZE, BUTTON_SIZE).build());
        // Sets button states right away, so they are correct before the first containerTick.
        this.refreshWidgetStates();
    }

    /**
     * Shift is read at click time and picks the id: 0 small decrease, 1 small increase, 2 big
     * decrease, 3 big increase.
     */
    private void adjustLimit(boolean increase) {
        boolean big = Screen.hasShiftDown();
        if (increase) {
            this.send(big ? 3 : 1);
        } else {
            this.send(big ? 2 : 0);
        }
    }

    /**
     * Does nothing while minecraft or its gameMode is null; otherwise the id goes with this menu's
     * containerId.
     */
    private void send(int buttonId) {
        if (this.minecraft != null && this.minecraft.gameMode != null) {
            this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, buttonId);
        }
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        // Enable/disable scroll + row buttons from the empty rows and the scroll position.
        this.refreshWidgetStates();
    }

    /**
     * Down stays enabled only while rows remain past the window, for example with 5 entries and
     * scroll 2, 2 + 3 = 5 is not below 5, so it is disabled. A row button is enabled only when its
     * row has a type.
     */
    private void refreshWidgetStates() {
        int entries = this.menu.getEntryCount();
        int scroll = this.menu.getScroll();
        if (this.scrollUpButton != null) {
            this.scrollUpButton.active = scroll > 0;
        }
        if (this.scrollDownButton != null) {
            this.scrollDownButton.active = scroll + FeedingTroughBlockEntity.VISIBLE_ROWS < entries;
        }
        for (int row = 0; row < this.rowButtons.size(); row++) {
            this.rowButtons.get(row).active = this.menu.getRowType(row) != null;
        }
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        guiGraphics.blit(TEXTURE, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight);
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // super draws the title and the inventory label at row 116.
        super.renderLabels(guiGraphics, mouseX, mouseY);
        this.renderLimitRow(guiGraphics);
        this.renderSpeciesList(guiGraphics);
    }

    /** Limit row: label, then the value centered between the - and + buttons (0 or less = unlimited). */
    private void renderLimitRow(GuiGraphics guiGraphics) {
        // Four pixels below the buttons' top at 40, so the text sits in the same row as - and +.
        int y = 44;

        Component label = Component.translatable("gui.bing_agriculture.feeding_trough.limit");
        guiGraphics.drawString(this.font, label, 8, y, TEXT_COLOR, false);

        int limit = this.menu.getMaxAnimals();
        Component value = limit <= 0
                ? Component.translatable("gui.bing_agriculture.feeding_trough.unlimited")
                : Component.literal(Integer.toString(limit));
        // (124 + 152 + 16) / 2 = 146 is the midpoint from the left edge of - to the right edge of
        // +; a 10-pixel value is drawn from 141.
        int center = (MINUS_X + PLUS_X + BUTTON_SIZE) / 2;
        guiGraphics.drawString(this.font, value, center - this.font.width(value) / 2, y,
                TEXT_COLOR, false);
    }

    private void renderSpeciesList(GuiGraphics guiGraphics) {
        // With no entries, the list shows only the message, and the rows are skipped.
        if (this.menu.getEntryCount() == 0) {
            guiGraphics.drawString(this.font,
                    Component.translatable("gui.bing_agriculture.feeding_trough.no_animals").withStyle(ChatFormatting.DARK_RED),
                    8, 62, TEXT_COLOR, false);
            return;
        }

        var selected = this.menu.getSelected();
        for (int row = 0; row < FeedingTroughBlockEntity.VISIBLE_ROWS; row++) {
            var type = this.menu.getRowType(row);
            if (type == null) {
                continue;
            }
            // The +5 puts text inside the 16-pixel row button, for example row 1 draws at 81.
            int y = 58 + row * 18 + 5;
            // A null selection never equals a non-null type, so no row is marked.
            boolean isSelected = type.equals(selected);
            int color = isSelected ? SELECTED_COLOR : TEXT_COLOR;
            // A prefix, since colour alone is no cue to a colour blind player.
            Component name = isSelected
                    ? Component.literal("\u25B6 ").append(type.getDescription())
                    : type.getDescription();
            guiGraphics.drawString(this.font, name, ROW_BUTTON_X + 4, y, color, false);

            // Count right-aligned inside the row.
            Component count = Component.literal(Integer.toString(this.menu.getRowCount(row)));
            // Right-aligns to 8 + 160 - 6 = 162: a count w pixels wide starts at 162 - w.
            guiGraphics.drawString(this.font, count,
                    ROW_BUTTON_X + ROW_BUTTON_WIDTH - 6 - this.font.width(count), y,
                    color, false);
        }
    }
}
