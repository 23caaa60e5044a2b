/*
 * Drives a live game through the shared Game helper to check the pasture fence and gate, the mod's
 * creative tab, what the mod registers with JEI as captured by JeiRecorder, and how the server
 * config file feeds gameplay values. Each test starts from Game.area(). Any test that writes a
 * server config resets it with Game.serverConfig(null) in a finally block, so later tests see the
 * default values again. The recorder's lists are filled by the time Game.area() returns and are
 * then read back by recipe type.
 */
package com.telretra.bingagriculture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telretra.bingagriculture.block.entity.CompostBinBlockEntity;
import com.telretra.bingagriculture.compat.jei.CompostingJeiRecipe;
import com.telretra.bingagriculture.compat.jei.CompostingRecipeCategory;
import com.telretra.bingagriculture.compat.jei.ModJeiPlugin;
import com.telretra.bingagriculture.registry.ModCreativeTabs;
import com.telretra.bingagriculture.registry.ModItems;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import mezz.jei.api.JeiRecorder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.ModConfigSpec;
import org.junit.jupiter.api.Test;

class PastureTabJeiConfigTest {
    /**
     * Turns each stack into "namespace:path" followed by "x" and its count; eight wheat seeds
     * become "minecraft:wheat_seedsx8". Because the result is a set, order and repeated entries do
     * not affect the comparisons that use it.
     */
    private static Set<String> ids(List<ItemStack> stacks) {
        return stacks.stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()) + "x" + s.getCount()).collect(Collectors.toSet());
    }

    /**
     * Passing null as the default makes a missing key come back as null rather than as the key
     * itself, so this is true only when the language table has the entry.
     */
    private static boolean translated(String key) {
        return Language.getInstance().getOrDefault(key, null) != null;
    }

    @Test
    void aPlayerFencesAPastureAndOpensTheGate() {
        BlockPos pos = Game.area();
        // Fences stand at pos and one block west, and the gate one block east, so the fence at pos
        // has a neighbour to its west and its east and nothing to its north.
        Game.placeAt(pos, new ItemStack(ModItems.PASTURE_FENCE.get()));
        Game.placeAt(pos.offset(-1, 0, 0), new ItemStack(ModItems.PASTURE_FENCE.get()));
        BlockPos gate = pos.offset(1, 0, 0);
        Game.placeAt(gate, new ItemStack(ModItems.PASTURE_GATE.get()));
        BlockState fence = Game.level().getBlockState(pos);
        assertTrue(fence.getValue(FenceBlock.WEST) && fence.getValue(FenceBlock.EAST), fence.toString());
        assertFalse(fence.getValue(FenceBlock.NORTH));
        // An empty hand lets the use act on the gate instead of placing or using a held item.
        Game.hold(ItemStack.EMPTY);
        Game.useOn(gate, Direction.NORTH);
        assertTrue(Game.level().getBlockState(gate).getValue(FenceGateBlock.OPEN));
        // A second use on the same face must close the gate again, so opening is a toggle and not
        // one-way.
        Game.useOn(gate, Direction.NORTH);
        assertFalse(Game.level().getBlockState(gate).getValue(FenceGateBlock.OPEN));
    }

    @Test
    void theCreativeTabListsEveryItemOnceWithTheCompostBinAsIcon() {
        Game.area();
        CreativeModeTab tab = ModCreativeTabs.MAIN_TAB.get();
        // The one-argument getOrDefault returns the key itself when no entry exists, so this check
        // alone would pass untranslated; the next line makes sure the entry is really there.
        assertEquals(Language.getInstance().getOrDefault("itemGroup.bing_agriculture"), tab.getDisplayName().getString());
        assertTrue(translated("itemGroup.bing_agriculture"));
        assertEquals(ModItems.COMPOST_BIN.get(), tab.getIconItem().getItem());
        List<String> listed = tab.getDisplayItems().stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList();
        // The list is compared in order, so the tab must show these 16 items in exactly this
        // sequence.
        assertEquals(List.of("compost_bin", "advanced_compost_bin", "feeding_trough", "poultry_coop", "pasture_fence",
                "pasture_gate", "tally_board", "bee_net", "seed_bag", "advanced_seed_bag", "crop_bag", "advanced_crop_bag",
                "egg_basket", "fertilizer_sprayer", "big_shears", "sickle"), listed);
        // The number of mod-namespace items in the item registry must equal the number of distinct
        // names in the tab, so no registered item of the mod is left out of it.
        assertEquals(BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals(BingAgriculture.MODID)).count(),
                Set.copyOf(listed).size());
    }

    @Test
    void jeiShowsTheCompostingRecipesCatalystsAndInfoPagesFromTheConfig() throws Exception {
        JeiRecorder jei = JeiRecorder.INSTANCE;
        Game.area();
        List<Object> recipes = jei.recipes.get(CompostingRecipeCategory.TYPE);
        // The seed recipe is expected at index 0 and the crop recipe at index 1; the casts below
        // depend on that order.
        assertEquals(2, recipes.size());
        CompostingJeiRecipe seeds = (CompostingJeiRecipe) recipes.get(0), crops = (CompostingJeiRecipe) recipes.get(1);
        assertEquals(Set.of("minecraft:wheat_seedsx8", "minecraft:beetroot_seedsx8"), ids(seeds.inputs()));
        assertEquals(Set.of("minecraft:wheatx4", "minecraft:carrotx4", "minecraft:potatox4", "minecraft:beetrootx4"), ids(crops.inputs()));
        // Both outputs are one bone meal, so the set holds a single entry only when they match.
        assertEquals(Set.of("minecraft:bone_mealx1"), ids(List.of(seeds.output(), crops.output())));
        assertEquals(Set.of("bing_agriculture:compost_binx1", "bing_agriculture:advanced_compost_binx1"),
                ids(jei.catalysts.get(CompostingRecipeCategory.TYPE)));
        // Info pages must cover 16 distinct items, the same count the creative tab lists.
        assertEquals(16, jei.info.stream().map(i -> i.stack().getItem()).distinct().count());
        for (JeiRecorder.Info info : jei.info) {
            // A first line that still starts with "jei." would mean the raw key was shown instead
            // of its translation.
            assertFalse(info.lines().get(0).getString().startsWith("jei."), info.toString());
        }

        try {
            // With seedValue set to 0 the seed recipe should vanish, so a new recorder runs the
            // plugin again to read the changed config rather than reusing the first recording.
            Game.serverConfig("[compost_bin]\nseedValue = 0\n");
            JeiRecorder fresh = new JeiRecorder();
            fresh.run(List.of(new ModJeiPlugin()));
            List<Object> only = fresh.recipes.get(CompostingRecipeCategory.TYPE);
            assertEquals(1, only.size());
            assertEquals(ids(crops.inputs()), ids(((CompostingJeiRecipe) only.get(0)).inputs()));
        } finally {
            Game.serverConfig(null);
        }
    }

    @Test
    void theServerConfigFileChangesTheBinAndKeepsLeftOutDefaults() throws Exception {
        BlockPos pos = Game.area();
        try {
            // Only two values are written; the next three assertions show that values left out of
            // the file keep their defaults (1, 100 and 60).
            Game.serverConfig("[compost_bin]\ncompostPerBoneMeal = 4\n[compost_bin.basic]\ncompostIntervalSeconds = 1\n");
            assertEquals(1, Config.SEED_VALUE.get());
            assertEquals(100, Config.BASIC_MAX_COMPOST.get());
            assertEquals(60, Config.ADVANCED_INTERVAL_SECONDS.get());
            Game.placeAt(pos, new ItemStack(ModItems.COMPOST_BIN.get()));
            Game.level().getCapability(Capabilities.ItemHandler.BLOCK, pos, Direction.UP)
                    .insertItem(0, new ItemStack(Items.WHEAT_SEEDS, 8), false);
            // Twenty ticks is one second, the basic interval set above. The 8 seeds at seedValue 1
            // make 8 compost, which at 4 per bone meal gives the 2 bone meal expected in slot 18.
            Game.tick(20);
            CompostBinBlockEntity bin = (CompostBinBlockEntity) Game.level().getBlockEntity(pos);
            assertEquals(2, bin.getItem(18).getCount());
        } finally {
            Game.serverConfig(null);
        }
        // Once the config is reset, compostPerBoneMeal is back at its default of 8.
        assertEquals(8, Config.COMPOST_PER_BONE_MEAL.get());
        // Every config value must carry a translation key and the language must hold an entry for
        // it; the path is the failure message when the key is missing.
        for (ModConfigSpec.ConfigValue<?> value : Config.SPEC.values()) {
            assertNotNull(value.getTranslationKey(), value.getPath().toString());
            assertTrue(translated(value.getTranslationKey()), value.getTranslationKey());
        }
    }
}
