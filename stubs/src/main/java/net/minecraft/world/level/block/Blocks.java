// Stand-in for Minecraft 1.21.1's Blocks: the vanilla blocks the mod, its data and the tests use, registered on class load.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.minecraft.world.level.material.*;

public class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().replaceable().noCollission().noLootTable().air()));
    /**
     * Has no requiresCorrectToolForDrops, and drops ignore the tool, so stone drops by hand here.
     */
    public static final Block STONE = register("stone", new Block(Properties.of().mapColor(MapColor.STONE).strength(1.5F, 6.0F)));
    public static final Block GRASS_BLOCK = register("grass_block", new GrassBlock(Properties.of().mapColor(MapColor.GRASS).strength(0.6F).sound(SoundType.GRASS)));
    public static final Block DIRT = register("dirt", new Block(Properties.of().mapColor(MapColor.DIRT).strength(0.5F).sound(SoundType.GRAVEL)));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, Properties.of().mapColor(MapColor.WATER).replaceable().noCollission().strength(100.0F).noLootTable()));
    /**
     * A plain bush here rather than Minecraft's TallGrassBlock.
     */
    public static final Block SHORT_GRASS = register("short_grass", new BushBlock(plant().replaceable()));
    public static final Block DANDELION = register("dandelion", new BushBlock(plant()));
    public static final Block OAK_SAPLING = register("oak_sapling", new SaplingBlock(plant()));
    public static final Block WHEAT = register("wheat", new CropBlock(plant().sound(SoundType.CROP), () -> Items.WHEAT));
    public static final Block CARROTS = register("carrots", new CropBlock(plant().sound(SoundType.CROP)));
    public static final Block POTATOES = register("potatoes", new CropBlock(plant().sound(SoundType.CROP)));
    public static final Block BEETROOTS = register("beetroots", new CropBlock(plant().sound(SoundType.CROP), () -> Items.BEETROOT));
    public static final Block FARMLAND = register("farmland", new FarmBlock(Properties.of().mapColor(MapColor.DIRT).strength(0.6F).sound(SoundType.GRAVEL)));
    public static final Block OAK_FENCE = register("oak_fence", new FenceBlock(Properties.of().mapColor(MapColor.WOOD).strength(2.0F, 3.0F).sound(SoundType.WOOD).ignitedByLava()));
    public static final Block OAK_FENCE_GATE = register("oak_fence_gate", new FenceGateBlock(WoodType.OAK, Properties.of().mapColor(MapColor.WOOD).strength(2.0F, 3.0F).sound(SoundType.WOOD).ignitedByLava()));
    public static final Block BEE_NEST = register("bee_nest", new BeehiveBlock(Properties.of().mapColor(MapColor.COLOR_YELLOW).strength(0.3F).sound(SoundType.WOOD).ignitedByLava()));
    public static final Block BEEHIVE = register("beehive", new BeehiveBlock(Properties.of().mapColor(MapColor.WOOD).strength(0.6F).sound(SoundType.WOOD).ignitedByLava()));
    /**
     * A plain block, with none of the hatching, trampling or egg count of Minecraft's turtle egg.
     */
    public static final Block TURTLE_EGG = register("turtle_egg", new Block(Properties.of().mapColor(MapColor.COLOR_YELLOW).strength(0.5F).noOcclusion()));

    private static Properties plant() { return Properties.of().mapColor(MapColor.PLANT).noCollission().instabreak().sound(SoundType.GRASS); }

    private static Block register(String name, Block block) { return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block); }
}
