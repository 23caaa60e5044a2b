package com.telretra.bingagriculture.client;

import com.telretra.bingagriculture.network.OpenSprayerPayload;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;

/**
 * Client-only key bindings. The binding is registered through
 * {@link net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent}; the tick hook at the
 * bottom of this class turns presses into open requests.
 */
@EventBusSubscriber(modid = "bing_agriculture", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class ModKeyMappings {
    /**
     * This class only holds the key binding and its handlers.
     */
    private ModKeyMappings() {}

    /**
     * Keybind category shown in the controls screen.
     */
    private static final String CATEGORY = "key.categories.bing_agriculture";

    /**
     * Open the fertilizer sprayer. Default is {@code N}, active in game only. The matching
     * open request is {@link OpenSprayerPayload}.
     */
    public static final KeyMapping OPEN_SPRAYER = new KeyMapping(
            "key.bing_agriculture.open_sprayer",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_N,
            CATEGORY);

    /**
     * Keys must be registered during this event to show up in the controls screen.
     */
    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(OPEN_SPRAYER);
        // ClientTickEvent fires on the game bus, not the mod bus this class subscribes to, so the
        // tick listener is added separately here.
        NeoForge.EVENT_BUS.addListener(ModKeyMappings::onClientTick);
    }

    /**
     * Poll the key once a tick while no screen is open, and send one open request for each
     * press drained by {@link KeyMapping#consumeClick()}.
     *
     * @param event post-tick event
     */
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        // Presses are not drained without a player or while any screen is open.
        if (player == null || minecraft.screen != null) {
            return;
        }
        // consumeClick returns true once per queued press, so several presses in one tick each
        // send a request.
        while (OPEN_SPRAYER.consumeClick()) {
            // The payload carries no data, and the server decides whether anything opens.
            PacketDistributor.sendToServer(OpenSprayerPayload.INSTANCE);
        }
    }
}
