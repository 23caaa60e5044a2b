/*
 * Registers the mod's block entity types on a deferred register, which only takes effect once
 * register hands it the mod event bus. Each type pairs a factory with the single block it may sit
 * on. The two compost bin types share one class and differ only in the type supplier and the
 * CompostBinTier passed to the constructor.
 */
package com.telretra.bingagriculture.registry;

import com.telretra.bingagriculture.block.CompostBinTier;
import com.telretra.bingagriculture.block.entity.CompostBinBlockEntity;
import com.telretra.bingagriculture.block.entity.EggBasketBlockEntity;
import com.telretra.bingagriculture.block.entity.FeedingTroughBlockEntity;
import com.telretra.bingagriculture.block.entity.PoultryCoopBlockEntity;
import com.telretra.bingagriculture.block.entity.TallyBoardBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "bing_agriculture");

    /**
     * The factory reads COMPOST_BIN.get() inside the lambda, which runs only when a bin is placed
     * or loaded. By then registration has filled the supplier, so the self-reference is never read
     * during field initialisation.
     */
    public static final Supplier<BlockEntityType<CompostBinBlockEntity>> COMPOST_BIN = BLOCK_ENTITIES.register(
            "compost_bin",
            () -> BlockEntityType.Builder
                    .of((pos, state) -> new CompostBinBlockEntity(ModBlockEntities.COMPOST_BIN.get(),
                                    CompostBinTier.BASIC, pos, state),
                            ModBlocks.COMPOST_BIN.get())
                    .build(null));

    /**
     * Same class as COMPOST_BIN, built with the ADVANCED tier and its own type. The tier here is
     * given separately from the tier passed to the advanced block in ModBlocks, so changing one
     * means checking the other.
     */
    public static final Supplier<BlockEntityType<CompostBinBlockEntity>> ADVANCED_COMPOST_BIN =
            BLOCK_ENTITIES.register(
                    "advanced_compost_bin",
                    () -> BlockEntityType.Builder
                            .of((pos, state) -> new CompostBinBlockEntity(ModBlockEntities.ADVANCED_COMPOST_BIN.get(),
                                            CompostBinTier.ADVANCED, pos, state),
                                    ModBlocks.ADVANCED_COMPOST_BIN.get())
                            .build(null));

    /**
     * The class's (pos, state) constructor serves directly as the factory, because the type lookup
     * happens inside that class rather than here.
     */
    public static final Supplier<BlockEntityType<FeedingTroughBlockEntity>> FEEDING_TROUGH = BLOCK_ENTITIES.register(
            "feeding_trough",
            () -> BlockEntityType.Builder
                    .of(FeedingTroughBlockEntity::new, ModBlocks.FEEDING_TROUGH.get())
                    .build(null));

    public static final Supplier<BlockEntityType<PoultryCoopBlockEntity>> POULTRY_COOP = BLOCK_ENTITIES.register(
            "poultry_coop",
            () -> BlockEntityType.Builder
                    .of(PoultryCoopBlockEntity::new, ModBlocks.POULTRY_COOP.get())
                    .build(null));

    /**
     * Tally board type; TallyBoardMenu and the rename handler look for this block entity at the
     * menu's position.
     */
    public static final Supplier<BlockEntityType<TallyBoardBlockEntity>> TALLY_BOARD = BLOCK_ENTITIES.register(
            "tally_board",
            () -> BlockEntityType.Builder
                    .of(TallyBoardBlockEntity::new, ModBlocks.TALLY_BOARD.get())
                    .build(null));

    /**
     * Egg basket type; ModCapabilities also exposes it to hoppers and other automation through
     * registerSidedContainer.
     */
    public static final Supplier<BlockEntityType<EggBasketBlockEntity>> EGG_BASKET = BLOCK_ENTITIES.register(
            "egg_basket",
            () -> BlockEntityType.Builder
                    .of(EggBasketBlockEntity::new, ModBlocks.EGG_BASKET.get())
                    .build(null));

    private ModBlockEntities() {
    }

    /**
     * Needs the mod event bus during mod construction. Because each builder resolves its block
     * from ModBlocks when the type is built, the blocks must be registered as well.
     */
    public static void register(IEventBus modEventBus) {
        BLOCK_ENTITIES.register(modEventBus);
    }
}
