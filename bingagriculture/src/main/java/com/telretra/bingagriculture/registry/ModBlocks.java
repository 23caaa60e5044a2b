/*
 * Declares the mod's blocks on a single deferred register keyed by the mod id. Each entry's
 * supplier builds the block and its properties only when registry events run, so the DeferredBlock
 * holders can be read with get() only after that. ModBlockEntities binds block entity types to
 * these holders, and the TallyBoardMenu validity check reads TALLY_BOARD.
 */
package com.telretra.bingagriculture.registry;

import com.telretra.bingagriculture.block.CompostBinBlock;
import com.telretra.bingagriculture.block.CompostBinTier;
import com.telretra.bingagriculture.block.EggBasketBlock;
import com.telretra.bingagriculture.block.FeedingTroughBlock;
import com.telretra.bingagriculture.block.PastureFenceBlock;
import com.telretra.bingagriculture.block.PastureGateBlock;
import com.telretra.bingagriculture.block.PoultryCoopBlock;
import com.telretra.bingagriculture.block.TallyBoardBlock;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("bing_agriculture");

    /**
     * strength with a single argument sets both hardness and explosion resistance, here 2.0. The
     * basic bin uses the wood map colour and wood sounds.
     */
    public static final DeferredBlock<CompostBinBlock> COMPOST_BIN = BLOCKS.register(
            "compost_bin",
            () -> new CompostBinBlock(
                    CompostBinTier.BASIC,
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.WOOD)
                            .strength(2.0f)
                            .sound(SoundType.WOOD)));

    /**
     * Differs from the basic bin only in tier, orange map colour and strength 2.5. Its tier is set
     * independently of the ADVANCED tier given to its block entity type.
     */
    public static final DeferredBlock<CompostBinBlock> ADVANCED_COMPOST_BIN = BLOCKS.register(
            "advanced_compost_bin",
            () -> new CompostBinBlock(
                    CompostBinTier.ADVANCED,
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.COLOR_ORANGE)
                            .strength(2.5f)
                            .sound(SoundType.WOOD)));

    /**
     * noOcclusion marks the block as not hiding neighbouring faces or blocking light like a full
     * cube, for models that do not fill the whole space; the coop below uses it for the same
     * reason.
     */
    public static final DeferredBlock<FeedingTroughBlock> FEEDING_TROUGH = BLOCKS.register(
            "feeding_trough",
            () -> new FeedingTroughBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.WOOD)
                            .strength(2.0f)
                            .sound(SoundType.WOOD)
                            .noOcclusion()));

    public static final DeferredBlock<PoultryCoopBlock> POULTRY_COOP = BLOCKS.register(
            "poultry_coop",
            () -> new PoultryCoopBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.WOOD)
                            .strength(2.0f)
                            .sound(SoundType.WOOD)
                            .noOcclusion()));

    /**
     * ofFullCopy takes every property of the vanilla oak fence, including hardness, sound and map
     * colour, so the pasture fence breaks and sounds like one.
     */
    public static final DeferredBlock<PastureFenceBlock> PASTURE_FENCE = BLOCKS.register(
            "pasture_fence",
            () -> new PastureFenceBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_FENCE)));

    /**
     * Copies the oak fence gate's properties the same way, keeping gate and fence consistent with
     * their vanilla counterparts.
     */
    public static final DeferredBlock<PastureGateBlock> PASTURE_GATE = BLOCKS.register(
            "pasture_gate",
            () -> new PastureGateBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_FENCE_GATE)));

    /**
     * noCollission lets entities walk through the tally board, and ignitedByLava lets nearby lava
     * set it alight; strength 1.0 makes it quicker to break than the other wooden blocks here.
     */
    public static final DeferredBlock<TallyBoardBlock> TALLY_BOARD = BLOCKS.register(
            "tally_board",
            () -> new TallyBoardBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.WOOD)
                            .strength(1.0f)
                            .sound(SoundType.WOOD)
                            .noCollission()
                            .ignitedByLava()));

    /**
     * noLootTable gives the block no loot table, so breaking it drops nothing through the loot
     * system. Strength 0.5 makes it break almost instantly, and it uses bamboo wood sounds.
     */
    public static final DeferredBlock<EggBasketBlock> EGG_BASKET = BLOCKS.register(
            "egg_basket",
            () -> new EggBasketBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.COLOR_YELLOW)
                            .strength(0.5f)
                            .sound(SoundType.BAMBOO_WOOD)
                            .noOcclusion()
                            .noLootTable()
                            .ignitedByLava()));

    private ModBlocks() {
    }

    /**
     * Needs the mod event bus during mod construction so the block suppliers run in the block
     * registry event.
     */
    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
    }
}
