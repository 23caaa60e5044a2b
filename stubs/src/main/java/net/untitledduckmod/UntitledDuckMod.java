// Stand-in for the Untitled Duck mod's content: duck and goose entity types, their eggs and the duck feather.
package net.untitledduckmod;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.untitledduckmod.common.entity.WaterfowlEntity;

public final class UntitledDuckMod {
    public static final String MOD_ID = "untitledduckmod";
    public static final EntityType<WaterfowlEntity> DUCK = EntityType.Builder.<WaterfowlEntity>of(WaterfowlEntity::new, MobCategory.CREATURE).sized(0.6F, 0.7F).build("duck");
    public static final EntityType<WaterfowlEntity> GOOSE = EntityType.Builder.<WaterfowlEntity>of(WaterfowlEntity::new, MobCategory.CREATURE).sized(0.8F, 1.1F).build("goose");
    public static final Item DUCK_EGG = new Item(new Item.Properties().stacksTo(16));
    public static final Item GOOSE_EGG = new Item(new Item.Properties().stacksTo(16));
    public static final Item DUCK_FEATHER = new Item(new Item.Properties());

    // Registers the content (the launcher calls it with the vanilla content); ModList says "loaded" only when a test sets it.
    public static void init() {
        if (BuiltInRegistries.ENTITY_TYPE.containsKey(id("duck"))) return;
        Registry.register(BuiltInRegistries.ENTITY_TYPE, id("duck"), DUCK);
        Registry.register(BuiltInRegistries.ENTITY_TYPE, id("goose"), GOOSE);
        Registry.register(BuiltInRegistries.ITEM, id("duck_egg"), DUCK_EGG);
        Registry.register(BuiltInRegistries.ITEM, id("goose_egg"), GOOSE_EGG);
        Registry.register(BuiltInRegistries.ITEM, id("duck_feather"), DUCK_FEATHER);
    }

    private static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath(MOD_ID, path); }
}
