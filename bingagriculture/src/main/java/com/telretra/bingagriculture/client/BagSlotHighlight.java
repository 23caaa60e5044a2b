package com.telretra.bingagriculture.client;

import com.telretra.bingagriculture.item.ContainerItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

/**
 * Spell out which storage bag will accept the stack held on the cursor.
 *
 * <p>While a stack is carried in a container screen, every active slot holding
 * a bag that can take the stack gets an outline and a small mark drawn over it.
 */
@EventBusSubscriber(modid = "bing_agriculture", value = Dist.CLIENT)
public final class BagSlotHighlight {
    /**
     * ARGB with alpha 0xB0, so the slot's item still shows through the outline.
     */
    private static final int OUTLINE_COLOR = 0xB055E05A;
    private static final int MARK_COLOR = 0xFF7CFF7C;
    private static final String MARK = "*";

    // Only runs after a container screen has rendered, and only while a stack
    // is carried on the cursor.
    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Post event) {
        // Only container screens have slots and a cursor stack to test.
        if (!(event.getScreen() instanceof AbstractContainerScreen<?> screen)) {
            return;
        }

        ItemStack carried = screen.getMenu().getCarried();
        if (carried.isEmpty()) {
            return;
        }
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            return;
        }
        GuiGraphics graphics = event.getGuiGraphics();
        // Slot x and y are relative to the GUI origin. The post-render pass is in screen space, so
        // the GUI offset is added.
        int left = screen.getGuiLeft();
        int top = screen.getGuiTop();

        for (Slot slot : screen.getMenu().slots) {
            // Inactive slots are not drawn, so no mark is placed over them.
            if (!slot.isActive()) {
                continue;
            }
            ItemStack inSlot = slot.getItem();
            // Mark only bags the player may modify and that would take the carried stack.
            if (ContainerItem.is(inSlot)
                    && slot.allowModification(player)
                    && ContainerItem.canAccept(inSlot, carried)) {
                drawMark(graphics, left + slot.x, top + slot.y);
            }
        }
    }

    private static void drawMark(GuiGraphics graphics, int x, int y) {
        // The four fills make a 1 px ring just outside the 16 by 16 slot: rows at y - 1 and y +
        // 16, columns at x - 1 and x + 16.
        graphics.fill(x - 1, y - 1, x + 17, y, OUTLINE_COLOR);
        graphics.fill(x - 1, y + 16, x + 17, y + 17, OUTLINE_COLOR);
        graphics.fill(x - 1, y, x, y + 16, OUTLINE_COLOR);
        graphics.fill(x + 16, y, x + 17, y + 16, OUTLINE_COLOR);
        // The shadowed mark sits in the top-right corner, clear of the item's count text at the
        // bottom.
        graphics.drawString(Minecraft.getInstance().font, MARK, x + 11, y - 1, MARK_COLOR, true);
    }

    private BagSlotHighlight() {
    }
}
