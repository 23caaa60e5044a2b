/*
 * Declares the mod's items in one deferred item register. These are three block items tied to
 * ModBlocks entries, a bee net, four storage bags built from content and tier pairs, a fertilizer
 * sprayer and big shears. Each field is a holder that resolves only after register hands ITEMS to
 * the mod event bus. Bag ids come from content.itemId(tier), so bag naming is decided in
 * StorageBagContent.
 */
package com.telretra.bingagriculture.registry;

import com.telretra.bingagriculture.item.BeeNetItem;
import com.telretra.bingagriculture.item.BigShearsItem;
import com.telretra.bingagriculture.item.FertilizerSprayerItem;
import com.telretra.bingagriculture.item.StorageBagContent;
import com.telretra.bingagriculture.item.StorageBagItem;
import com.telretra.bingagriculture.item.StorageBagTier;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ShearsItem;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("bing_agriculture");

    /**
     * registerSimpleBlockItem takes the block holder, so each of these items needs its ModBlocks
     * entry to be registered as well.
     */
    public static final DeferredItem<BlockItem> COMPOST_BIN =
            ITEMS.registerSimpleBlockItem("compost_bin", ModBlocks.COMPOST_BIN);
    public static final DeferredItem<BlockItem> ADVANCED_COMPOST_BIN =
            ITEMS.registerSimpleBlockItem("advanced_compost_bin", ModBlocks.ADVANCED_COMPOST_BIN);
    public static final DeferredItem<BlockItem> FEEDING_TROUGH =
            ITEMS.registerSimpleBlockItem("feeding_trough", ModBlocks.FEEDING_TROUGH);

    /**
     * Setting durability to 30 makes the bee net damageable and limits its stack size to one.
     */
    public static final DeferredItem<BeeNetItem> BEE_NET = ITEMS.registerItem("bee_net",
            BeeNetItem::new, new Item.Properties().durability(30));

    /**
     * There is one bag per content and tier pair. For example, SEEDS with BASIC is registered
     * under the id that SEEDS.itemId(BASIC) returns.
     */
    public static final DeferredItem<StorageBagItem> SEED_BAG = storageBag(StorageBagContent.SEEDS,
            StorageBagTier.BASIC);
    public static final DeferredItem<StorageBagItem> ADVANCED_SEED_BAG = storageBag(StorageBagContent.SEEDS,
            StorageBagTier.ADVANCED);
    public static final DeferredItem<StorageBagItem> CROP_BAG = storageBag(StorageBagContent.CROPS,
            StorageBagTier.BASIC);
    public static final DeferredItem<StorageBagItem> ADVANCED_CROP_BAG = storageBag(StorageBagContent.CROPS,
            StorageBagTier.ADVANCED);

    public static final DeferredItem<FertilizerSprayerItem> FERTILIZER_SPRAYER =
            ITEMS.registerItem("fertilizer_sprayer", FertilizerSprayerItem::new,
                    new Item.Properties().stacksTo(1));

    /**
     * The vanilla shears tool component gives big shears the mining rules of shears. Their
     * durability comes from BigShearsItem.DURABILITY instead.
     */
    public static final DeferredItem<BigShearsItem> BIG_SHEARS = ITEMS.registerItem("big_shears",
            BigShearsItem::new, new Item.Properties().durability(BigShearsItem.DURABILITY)
                    .component(DataComponents.TOOL, ShearsItem.createToolProperties()));

    /**
     * This wraps the registration so the StorageBagItem constructor gets the content and tier
     * along with the properties, and stacksTo(1) keeps each bag unstackable.
     */
    private static DeferredItem<StorageBagItem> storageBag(StorageBagContent content,
            StorageBagTier tier) {
        return ITEMS.registerItem(content.itemId(tier),
                properties -> new StorageBagItem(content, tier, properties),
                new Item.Properties().stacksTo(1));
    }

    private ModItems() {}

    /**
     * Must be called with the mod event bus before registry events fire, because until then every
     * DeferredItem here is unbound.
     */
    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
