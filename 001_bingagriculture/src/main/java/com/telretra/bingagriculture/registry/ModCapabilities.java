/*
 * Registers item-handler capabilities while the mod bus sets up capabilities, which happens after
 * the item and block entity registries are filled. Each of the four storage bag items gets a
 * handler that StorageBagItem.handlerOf builds from the stack itself. Each of the three block
 * entity types is exposed through its own WorldlyContainer slots. A block query with a direction
 * gets a side-aware wrapper, and one with a null side gets a wrapper over every slot.
 */
package com.telretra.bingagriculture.registry;

import com.telretra.bingagriculture.item.StorageBagItem;

import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.items.wrapper.InvWrapper;
import net.neoforged.neoforge.items.wrapper.SidedInvWrapper;

@EventBusSubscriber(modid = "bing_agriculture", bus = EventBusSubscriber.Bus.MOD)
public final class ModCapabilities {
    private ModCapabilities() {
    }

    @SubscribeEvent
    public static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        // Register item handler capability for all storage bag items
        event.registerItem(Capabilities.ItemHandler.ITEM,
                (stack, context) -> StorageBagItem.handlerOf(stack),
                ModItems.SEED_BAG.get(),
                ModItems.ADVANCED_SEED_BAG.get(),
                ModItems.CROP_BAG.get(),
                ModItems.ADVANCED_CROP_BAG.get());

        // Sided item handlers; a query without a side sees the whole container
        registerSidedContainer(event, ModBlockEntities.COMPOST_BIN.get());
        registerSidedContainer(event, ModBlockEntities.ADVANCED_COMPOST_BIN.get());
        registerSidedContainer(event, ModBlockEntities.FEEDING_TROUGH.get());
    }

    /**
     * The intersection bound makes the compiler reject any type whose block entity lacks
     * WorldlyContainer, so both wrappers can take it directly.
     */
    private static <BE extends BlockEntity & WorldlyContainer> void registerSidedContainer(
            RegisterCapabilitiesEvent event, BlockEntityType<BE> type) {
        // A new wrapper is made on each capability query. The wrapper reads and writes the block
        // entity's own slots rather than a copy.
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, type, (blockEntity, side) -> side == null
                ? new InvWrapper(blockEntity)
                : new SidedInvWrapper(blockEntity, side));
    }
}
