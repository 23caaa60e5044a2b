/*
 * Wires the client side of the mod on the mod event bus. It maps each menu type to the screen
 * class that opens for it, and during client setup it registers the bee net's has_bee model
 * property.
 */
package com.telretra.bingagriculture.client;

import com.telretra.bingagriculture.item.BeeNetItem;
import com.telretra.bingagriculture.registry.ModItems;
import com.telretra.bingagriculture.registry.ModMenus;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/**
 * value = Dist.CLIENT keeps these screen and renderer classes from being subscribed on a dedicated
 * server.
 */
@EventBusSubscriber(modid = "bing_agriculture", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class ModClientEvents {
    private ModClientEvents() {}

    @SubscribeEvent
    public static void onRegisterMenuScreens(RegisterMenuScreensEvent event) {
        // Both compost menu types open the same screen, which chooses its texture and layout from
        // the menu's tier.
        event.register(ModMenus.COMPOST_BIN.get(),
                (menu, playerInventory, title) -> new CompostBinScreen(menu, playerInventory, title));
        event.register(ModMenus.ADVANCED_COMPOST_BIN.get(),
                (menu, playerInventory, title) -> new CompostBinScreen(menu, playerInventory, title));
        event.register(ModMenus.STORAGE_BAG.get(),
                (menu, playerInventory, title) -> new StorageBagScreen(menu, playerInventory, title));
        event.register(ModMenus.FEEDING_TROUGH.get(),
                (menu, playerInventory, title) -> new FeedingTroughScreen(menu, playerInventory, title));
        event.register(ModMenus.FERTILIZER_SPRAYER.get(),
                (menu, playerInventory, title) -> new FertilizerSprayerScreen(menu, playerInventory, title));
    }

    /**
     * Register the {@code has_bee} item property for the bee net: 1 when
     * {@link BeeNetItem#hasBee(net.minecraft.world.item.ItemStack)} is true, otherwise 0.
     *
     * @param event client setup event (the registration runs in enqueueWork)
     */
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        event.enqueueWork(() -> ItemProperties.register(
                ModItems.BEE_NET.get(),
                ResourceLocation.fromNamespaceAndPath("bing_agriculture", "has_bee"),
                (stack, level, entity, seed) -> BeeNetItem.hasBee(stack) ? 1.0F : 0.0F));
    }
}
