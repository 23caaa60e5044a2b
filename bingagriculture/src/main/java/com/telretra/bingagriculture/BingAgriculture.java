/*
 * The mod loader calls this constructor with the mod event bus and container. It hands that bus to
 * each registry class in turn, then attaches the server config spec defined in Config.
 */
package com.telretra.bingagriculture;

import com.telretra.bingagriculture.registry.ModBlockEntities;
import com.telretra.bingagriculture.registry.ModBlocks;
import com.telretra.bingagriculture.registry.ModCreativeTabs;
import com.telretra.bingagriculture.registry.ModDataComponents;
import com.telretra.bingagriculture.registry.ModItems;
import com.telretra.bingagriculture.registry.ModMenus;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;

// 模组入口：在构造期把各注册表挂到 NeoForge 的事件总线上。
@Mod("bing_agriculture")
public class BingAgriculture {
    public static final String MODID = "bing_agriculture";
    private static final Logger LOGGER = LogUtils.getLogger();

    public BingAgriculture(IEventBus modEventBus, ModContainer modContainer) {
        LOGGER.info("冰·农业扩展 初始化…");
        ModBlocks.register(modEventBus);
        ModDataComponents.register(modEventBus); // 数据组件
        ModItems.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModMenus.register(modEventBus);
        ModCreativeTabs.register(modEventBus);
        // A SERVER config is loaded per world, so values in Config.SPEC are only readable once a
        // world has loaded.
        modContainer.registerConfig(ModConfig.Type.SERVER, Config.SPEC);
    }
}
