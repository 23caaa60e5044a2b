// Stand-in for Minecraft 1.21.1's Items: the vanilla items the mod, its data files and the tests use; each registers itself.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item STONE = block(Blocks.STONE);
    public static final Item DIRT = block(Blocks.DIRT);
    public static final Item GRASS_BLOCK = block(Blocks.GRASS_BLOCK);
    public static final Item FARMLAND = block(Blocks.FARMLAND);
    public static final Item OAK_SAPLING = block(Blocks.OAK_SAPLING);
    public static final Item SHORT_GRASS = block(Blocks.SHORT_GRASS);
    public static final Item OAK_FENCE = block(Blocks.OAK_FENCE);
    public static final Item OAK_FENCE_GATE = block(Blocks.OAK_FENCE_GATE);
    public static final Item BEEHIVE = block(Blocks.BEEHIVE);
    public static final Item BEE_NEST = block(Blocks.BEE_NEST);
    public static final Item TURTLE_EGG = block(Blocks.TURTLE_EGG);
    public static final Item WHEAT_SEEDS = register("wheat_seeds", new ItemNameBlockItem(Blocks.WHEAT, new Item.Properties()));
    public static final Item CARROT = register("carrot", new ItemNameBlockItem(Blocks.CARROTS, new Item.Properties()));
    public static final Item POTATO = register("potato", new ItemNameBlockItem(Blocks.POTATOES, new Item.Properties()));
    public static final Item BEETROOT_SEEDS = register("beetroot_seeds", new ItemNameBlockItem(Blocks.BEETROOTS, new Item.Properties()));
    public static final Item WHEAT = item("wheat");
    public static final Item BEETROOT = item("beetroot");
    /**
     * Vanilla seagrass and white wool are block items; here they are plain items, so they place
     * nothing and Item.byBlock does not map their blocks.
     */
    public static final Item SEAGRASS = item("seagrass");
    public static final Item DANDELION = block(Blocks.DANDELION);
    public static final Item WHITE_WOOL = item("white_wool");
    public static final Item BONE_MEAL = register("bone_meal", new BoneMealItem(new Item.Properties()));
    /**
     * Vanilla eggs are an EggItem that throws an egg on use; here use passes.
     */
    public static final Item EGG = register("egg", new Item(new Item.Properties().stacksTo(16)));
    public static final Item FEATHER = item("feather");
    public static final Item STRING = item("string");
    public static final Item TURTLE_HELMET = register("turtle_helmet", new Item(new Item.Properties().durability(275)));

    private static Item block(Block block) { return register(BuiltInRegistries.BLOCK.getKey(block).getPath(), new BlockItem(block, new Item.Properties())); }
    private static Item item(String id) { return register(id, new Item(new Item.Properties())); }
    private static Item register(String id, Item item) { return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(id), item); }
}
