/*
 * Registers the mod's container menu types. Each entry is the factory the client uses to build its
 * copy of a menu when the server opens one. Plain MenuType entries receive only a container id and
 * the player inventory, so anything else they need is fixed per type, as with the two compost bin
 * tiers. Entries made with IMenuTypeExtension also receive the buffer attached when the menu was
 * opened, and read a hand, bag kind, number or block position from it.
 */
package com.telretra.bingagriculture.registry;

import com.telretra.bingagriculture.block.CompostBinTier;
import com.telretra.bingagriculture.item.StorageBagContent;
import com.telretra.bingagriculture.item.StorageBagTier;
import com.telretra.bingagriculture.menu.CompostBinMenu;
import com.telretra.bingagriculture.menu.EggBasketMenu;
import com.telretra.bingagriculture.menu.FeedingTroughMenu;
import com.telretra.bingagriculture.menu.FertilizerSprayerMenu;
import com.telretra.bingagriculture.menu.PoultryCoopMenu;
import com.telretra.bingagriculture.menu.StorageBagMenu;
import com.telretra.bingagriculture.menu.TallyBoardMenu;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(
        Registries.MENU,
        "bing_agriculture"
    );

    /**
     * Basic and advanced compost bins share one menu class but need separate types. The tier is
     * not read from any buffer, so it is baked into each factory instead.
     */
    public static final Supplier<MenuType<CompostBinMenu>> COMPOST_BIN = MENUS.register(
        "compost_bin",
        () -> new MenuType<>((containerId, inventory) ->
            CompostBinMenu.client(CompostBinTier.BASIC, containerId, inventory), FeatureFlags.DEFAULT_FLAGS)
    );
    public static final Supplier<MenuType<CompostBinMenu>> ADVANCED_COMPOST_BIN = MENUS.register(
        "advanced_compost_bin",
        () -> new MenuType<>((containerId, inventory) ->
            CompostBinMenu.client(CompostBinTier.ADVANCED, containerId, inventory), FeatureFlags.DEFAULT_FLAGS)
    );
    /**
     * The three enums are read in the order hand, content, tier. The opening side must write them
     * in exactly that order, because the buffer carries no field names and a mismatch yields wrong
     * values or a read error.
     */
    public static final Supplier<MenuType<StorageBagMenu>> STORAGE_BAG = MENUS.register(
        "storage_bag",
        () -> IMenuTypeExtension.create((containerId, inventory, data) -> {
            InteractionHand hand = data.readEnum(InteractionHand.class);
            StorageBagContent content = data.readEnum(StorageBagContent.class);
            StorageBagTier tier = data.readEnum(StorageBagTier.class);
            return new StorageBagMenu(content, tier, containerId, inventory, hand);
        })
    );
    public static final Supplier<MenuType<FeedingTroughMenu>> FEEDING_TROUGH = MENUS.register(
        "feeding_trough",
        () -> new MenuType<>(FeedingTroughMenu::new, FeatureFlags.DEFAULT_FLAGS)
    );
    public static final Supplier<MenuType<PoultryCoopMenu>> POULTRY_COOP = MENUS.register(
        "poultry_coop",
        () -> new MenuType<>(PoultryCoopMenu::new, FeatureFlags.DEFAULT_FLAGS)
    );
    /**
     * Passes one integer, read in VarInt form, straight to the menu constructor.
     */
    public static final Supplier<MenuType<FertilizerSprayerMenu>> FERTILIZER_SPRAYER = MENUS.register(
        "fertilizer_sprayer",
        () -> IMenuTypeExtension.create((containerId, inventory, data) ->
            new FertilizerSprayerMenu(containerId, inventory, data.readVarInt()))
    );
    /**
     * The client menu is built for the block position read from the buffer.
     */
    public static final Supplier<MenuType<TallyBoardMenu>> TALLY_BOARD = MENUS.register(
        "tally_board",
        () -> IMenuTypeExtension.create((containerId, inventory, data) ->
            new TallyBoardMenu(containerId, inventory, data.readBlockPos()))
    );
    /**
     * No extra data is read, so EggBasketMenu.client gets only the container id and inventory.
     * Unlike STORAGE_BAG, it is not told which hand holds the basket.
     */
    public static final Supplier<MenuType<EggBasketMenu>> EGG_BASKET = MENUS.register(
        "egg_basket",
        () -> new MenuType<>(EggBasketMenu::client, FeatureFlags.DEFAULT_FLAGS)
    );

    private ModMenus() {
    }

    /**
     * Attaches the register to the mod event bus. The Supplier fields return their menu types only
     * after this has run and registration has taken place.
     */
    public static void register(IEventBus modEventBus) {
        MENUS.register(modEventBus);
    }
}
