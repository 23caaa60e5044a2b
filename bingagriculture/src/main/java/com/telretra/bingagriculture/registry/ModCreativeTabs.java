/*
 * Registers the mod's single creative-mode tab, titled from a translation key and using the basic
 * compost bin as its icon. The entries are listed by hand, so a new item shows up in the tab only
 * if it is added to displayItems. Like the other registries here, register must receive the mod
 * event bus before registration runs.
 */
package com.telretra.bingagriculture.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTabs {

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "bing_agriculture");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN_TAB = CREATIVE_MODE_TABS.register(
            "main",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.bing_agriculture"))
                    .icon(() -> ModItems.COMPOST_BIN.get().getDefaultInstance())
                    .displayItems((params, output) -> {
                        output.accept(ModItems.COMPOST_BIN.get());
                        output.accept(ModItems.ADVANCED_COMPOST_BIN.get());
                        output.accept(ModItems.FEEDING_TROUGH.get());
                        output.accept(ModItems.POULTRY_COOP.get());
                        output.accept(ModItems.PASTURE_FENCE.get());
                        output.accept(ModItems.PASTURE_GATE.get());
                        output.accept(ModItems.TALLY_BOARD.get());
                        output.accept(ModItems.BEE_NET.get());
                        output.accept(ModItems.SEED_BAG.get());
                        output.accept(ModItems.ADVANCED_SEED_BAG.get());
                        output.accept(ModItems.CROP_BAG.get());
                        output.accept(ModItems.ADVANCED_CROP_BAG.get());
                        output.accept(ModItems.EGG_BASKET.get());
                        output.accept(ModItems.FERTILIZER_SPRAYER.get());
                        output.accept(ModItems.BIG_SHEARS.get());
                        output.accept(ModItems.SICKLE.get());
                    })
                    .build());

    private ModCreativeTabs() {
    }

    /**
     * Hands the tab register to the mod event bus so the tab is created in the creative tab
     * registry event.
     */
    public static void register(IEventBus modEventBus) {
        CREATIVE_MODE_TABS.register(modEventBus);
    }
}
