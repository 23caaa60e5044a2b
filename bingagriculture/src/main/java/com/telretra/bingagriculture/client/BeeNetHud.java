package com.telretra.bingagriculture.client;

import com.telretra.bingagriculture.Config;
import com.telretra.bingagriculture.network.HivePeekCache;
import com.telretra.bingagriculture.network.HivePeekRequestPayload;
import com.telretra.bingagriculture.registry.ModItems;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Shows how full the hive you are looking at is while a bee net sits in a hand.
 *
 * <p>The number comes from the server: while a net is held, the hive being
 * looked at is asked about twice a second and the answer is kept for the
 * crosshair to draw. Off the net, or off a hive, nothing is asked at all.
 */
@EventBusSubscriber(modid = "bing_agriculture", value = Dist.CLIENT)
public final class BeeNetHud {
    // Twice a second.
    private static final int REFRESH_INTERVAL_TICKS = 10;
    /**
     * Range used until the config is loaded.
     */
    private static final double FALLBACK_RANGE = 8.0;
    private static final int BACKDROP_COLOR = 0x90000000;

    @Nullable
    private static BlockPos targetHive;
    private static int ticksSinceRequest;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        if (player == null || minecraft.level == null) {
            // Every early exit clears the cache, so a count from an earlier hive is never shown
            // after looking away or putting the net down.
            forget();
            return;
        }
        if (!isHoldingBeeNet(player)) {
            forget();
            return;
        }
        BlockPos hive = findLookedAtHive(minecraft, player);
        if (hive == null) {
            forget();
            return;
        }

        // The hive is never null here, so a null targetHive counts as a new hive.
        if (!hive.equals(targetHive)) {
            // A new hive: ask about it right away.
            targetHive = hive;
            ticksSinceRequest = 0;
            PacketDistributor.sendToServer(new HivePeekRequestPayload(hive));
            // Returning resets the countdown, so the next periodic request comes 10 ticks after
            // this one: at 20 ticks a second, that is two requests a second.
            return;
        }
        // The pre-increment fires on the tenth tick after the last request, not the eleventh.
        if (++ticksSinceRequest >= REFRESH_INTERVAL_TICKS) {
            ticksSinceRequest = 0;
            PacketDistributor.sendToServer(new HivePeekRequestPayload(hive));
        }
    }

    @Nullable
    private static BlockPos findLookedAtHive(Minecraft minecraft, LocalPlayer player) {
        // Fluids are not picked, so water in front of a hive does not hide it.
        HitResult hit = player.pick(peekRange(), 1.0F, false);
        if (hit.getType() != HitResult.Type.BLOCK || !(hit instanceof BlockHitResult blockHit)) {
            return null;
        }
        BlockPos pos = blockHit.getBlockPos();
        return minecraft.level != null && minecraft.level.getBlockState(pos).is(BlockTags.BEEHIVES)
                ? pos
                : null;
    }

    // Configured range, or a fixed fallback while the config is not loaded yet.
    private static double peekRange() {
        // Reading a config value before its spec is loaded fails, so the loaded state is checked
        // first.
        return Config.SPEC.isLoaded() ? Config.HIVE_PEEK_RANGE.get() : FALLBACK_RANGE;
    }

    private static void forget() {
        targetHive = null;
        ticksSinceRequest = 0;
        HivePeekCache.clear();
    }

    @SubscribeEvent
    public static void onRenderCrosshair(RenderGuiLayerEvent.Post event) {
        if (!VanillaGuiLayers.CROSSHAIR.equals(event.getName())) {
            return;
        }
        // Copied once so the check and the draw use the same position.
        BlockPos hive = targetHive;
        // A reply counts only if it is for the current hive, which keeps a late answer for the
        // previous hive off the screen.
        if (hive == null || !HivePeekCache.isFreshFor(hive)) {
            return;
        }
        Minecraft minecraft = Minecraft.getInstance();
        // Hidden with the HUD turned off or with any screen open.
        if (minecraft.options.hideGui || minecraft.screen != null) {
            return;
        }

        int occupants = HivePeekCache.occupants();
        int max = HivePeekCache.maxOccupants();
        Component text = Component.translatable("hud.bing_agriculture.hive_bees", occupants, max)
                .withStyle(occupants >= max ? ChatFormatting.GOLD : ChatFormatting.WHITE);
        GuiGraphics graphics = event.getGuiGraphics();
        Font font = minecraft.font;
        int width = font.width(text);
        int x = (graphics.guiWidth() - width) / 2;
        // 12 px below the screen center, under the crosshair.
        int y = graphics.guiHeight() / 2 + 12;
        // Backdrop so it does not vanish over bright water or snow.
        graphics.fill(x - 3, y - 2, x + width + 3, y + font.lineHeight, BACKDROP_COLOR);
        graphics.drawString(font, text, x, y, 0xFFFFFF);
    }

    private static boolean isHoldingBeeNet(Player player) {
        return player.getMainHandItem().is(ModItems.BEE_NET.get())
                || player.getOffhandItem().is(ModItems.BEE_NET.get());
    }

    private BeeNetHud() {
    }
}
