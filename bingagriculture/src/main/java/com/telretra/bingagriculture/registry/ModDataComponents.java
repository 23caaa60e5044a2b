/*
 * Registers two item data component types. Each has a persistent codec for saving stacks and a
 * stream codec for syncing them to clients. The captured bee reuses the vanilla beehive occupant
 * format, so a bee's data keeps the shape a hive stores. The bag filter reuses the vanilla
 * container contents format to hold a list of filter stacks.
 */
package com.telretra.bingagriculture.registry;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Registry for custom data components. */
public final class ModDataComponents {
    /**
     * Components are created through the builder passed to registerComponentType. Without the
     * persistent codec a value would not be saved, and without the stream codec it would not reach
     * clients.
     */
    public static final DeferredRegister.DataComponents DATA_COMPONENTS =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "bing_agriculture");

    /** A captured bee, stored as a beehive occupant. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<BeehiveBlockEntity.Occupant>> CAPTURED_BEE =
            DATA_COMPONENTS.registerComponentType("captured_bee", builder -> builder
                    .persistent(BeehiveBlockEntity.Occupant.CODEC)
                    .networkSynchronized(BeehiveBlockEntity.Occupant.STREAM_CODEC));

    /** Filter items, stored as container contents. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<ItemContainerContents>> BAG_FILTER =
            DATA_COMPONENTS.registerComponentType("bag_filter", builder -> builder
                    .persistent(ItemContainerContents.CODEC)
                    .networkSynchronized(ItemContainerContents.STREAM_CODEC));

    private ModDataComponents() {
    }

    /**
     * Must run on the mod event bus so the component types exist before items or stacks use them.
     */
    public static void register(IEventBus modEventBus) {
        DATA_COMPONENTS.register(modEventBus);
    }
}
