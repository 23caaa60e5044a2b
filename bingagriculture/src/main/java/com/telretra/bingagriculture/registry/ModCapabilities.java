/*
 * Answers NeoForge's capability registration event on the mod bus by attaching item handlers to
 * five stack-based storage items and to five block entity types. The item handler is rebuilt from
 * the stack on each query by StorageBagItem.handlerOf. Each block entity's container is wrapped
 * whole or per side depending on the queried direction. The generic bound on
 * registerSidedContainer ensures at compile time that every wrapped type is also a
 * WorldlyContainer.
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
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.wrapper.InvWrapper;
import net.neoforged.neoforge.items.wrapper.SidedInvWrapper;

@EventBusSubscriber(modid = "bing_agriculture", bus = EventBusSubscriber.Bus.MOD)
public final class ModCapabilities {

    private ModCapabilities() {
    }

    @SubscribeEvent
    public static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        // The provider ignores the context argument and derives the handler purely from the
        // queried stack; the list covers four bags plus the egg basket item.
        event.registerItem(
                Capabilities.ItemHandler.ITEM,
                (stack, context) -> StorageBagItem.handlerOf(stack),
                ModItems.SEED_BAG.get(),
                ModItems.ADVANCED_SEED_BAG.get(),
                ModItems.CROP_BAG.get(),
                ModItems.ADVANCED_CROP_BAG.get(),
                ModItems.EGG_BASKET.get());

        // Each type passed here must be a block entity class that implements WorldlyContainer, or
        // the call does not compile.
        registerSidedContainer(event, ModBlockEntities.COMPOST_BIN.get());
        registerSidedContainer(event, ModBlockEntities.ADVANCED_COMPOST_BIN.get());
        registerSidedContainer(event, ModBlockEntities.FEEDING_TROUGH.get());
        registerSidedContainer(event, ModBlockEntities.POULTRY_COOP.get());
        registerSidedContainer(event, ModBlockEntities.EGG_BASKET.get());
    }

    /**
     * Expose a block entity's container as a per-side {@link IItemHandler} for hoppers and other
     * automation. Side null gets a full view; a real side gets a {@link SidedInvWrapper} that only
     * exposes the slots the container allows on that face.
     */
    private static <BE extends BlockEntity & WorldlyContainer> void registerSidedContainer(
            RegisterCapabilitiesEvent event, BlockEntityType<BE> type) {
        // A fresh wrapper is created per query rather than cached, so it always reflects the block
        // entity's current container.
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                type,
                (blockEntity, side) -> side == null
                        ? new InvWrapper(blockEntity)
                        : new SidedInvWrapper(blockEntity, side));
    }
}
