/*
 * Registers client-only hooks on the mod event bus. Each menu type gets a factory for its screen,
 * and the tally board block entity gets its renderer. The shared portrait instance is added as a
 * resource reload listener, and two item model properties are registered during client setup. The
 * handlers are static and share no state in this code. The two properties return only 1 or 0, so
 * item model overrides can switch between two looks.
 */
package com.telretra.bingagriculture.client;

import com.telretra.bingagriculture.item.BeeNetItem;
import com.telretra.bingagriculture.registry.ModBlockEntities;
import com.telretra.bingagriculture.registry.ModItems;
import com.telretra.bingagriculture.registry.ModMenus;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.component.ItemContainerContents;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/**
 * 客户端注册：将各 {@code MenuType} 绑定到对应的 GUI Screen，
 * 并注册方块实体渲染器、资源重载监听器与物品模型属性。
 */
@EventBusSubscriber(modid = "bing_agriculture", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class ModClientEvents {
    /**
     * Only static handlers are used, so no instances are created.
     */
    private ModClientEvents() {
    }

    @SubscribeEvent
    public static void onRegisterMenuScreens(RegisterMenuScreensEvent event) {
        // 两档堆肥箱共用同一界面，按方块层级区分贴图/容量。
        event.register(ModMenus.COMPOST_BIN.get(),
                (menu, inventory, title) -> new CompostBinScreen(menu, inventory, title));
        // The advanced bin uses the same screen class. The look comes from the tier the menu
        // reports, not from the menu type.
        event.register(ModMenus.ADVANCED_COMPOST_BIN.get(),
                (menu, inventory, title) -> new CompostBinScreen(menu, inventory, title));
        // 储物袋：按 tier 决定贴图与画幅。
        event.register(ModMenus.STORAGE_BAG.get(),
                (menu, inventory, title) -> new StorageBagScreen(menu, inventory, title));
        event.register(ModMenus.FEEDING_TROUGH.get(),
                (menu, inventory, title) -> new FeedingTroughScreen(menu, inventory, title));
        event.register(ModMenus.POULTRY_COOP.get(),
                (menu, inventory, title) -> new PoultryCoopScreen(menu, inventory, title));
        event.register(ModMenus.FERTILIZER_SPRAYER.get(),
                (menu, inventory, title) -> new FertilizerSprayerScreen(menu, inventory, title));
        event.register(ModMenus.TALLY_BOARD.get(),
                (menu, inventory, title) -> new TallyBoardScreen(menu, inventory, title));
        event.register(ModMenus.EGG_BASKET.get(),
                (menu, inventory, title) -> new EggBasketScreen(menu, inventory, title));
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // 计数板方块实体渲染器。
        event.registerBlockEntityRenderer(ModBlockEntities.TALLY_BOARD.get(), TallyBoardRenderer::new);
    }

    @SubscribeEvent
    public static void onRegisterReloadListeners(RegisterClientReloadListenersEvent event) {
        // 计数板头像：随资源重载刷新。
        event.registerReloadListener(TallyPortraits.INSTANCE);
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork runs these registrations on the main thread instead of the parallel setup
        // worker.
        event.enqueueWork(() -> {
            // 捕蜂网 has_bee：网中有蜜蜂时为 1，否则为 0。
            ItemProperties.register(ModItems.BEE_NET.get(),
                    ResourceLocation.fromNamespaceAndPath("bing_agriculture", "has_bee"),
                    (stack, level, entity, seed) -> BeeNetItem.hasBee(stack) ? 1.0f : 0.0f);
            // 禽蛋筐 filled：容器内有物品时为 1，否则为 0。
            ItemProperties.register(ModItems.EGG_BASKET.get(),
                    ResourceLocation.fromNamespaceAndPath("bing_agriculture", "filled"),
                    (stack, level, entity, seed) -> stack.getOrDefault(DataComponents.CONTAINER,
                            ItemContainerContents.EMPTY).nonEmptyStream().findAny().isPresent() ? 1.0f : 0.0f);
        });
    }
}
