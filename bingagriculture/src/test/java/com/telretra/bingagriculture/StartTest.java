/*
 * Verifies the mod's start-up. Reflection finds the static suppliers each registry holder class
 * declares, checks how many there are and checks that each resolves to an entry in the mod's
 * namespace. Then it checks that the config loaded with its default, that every declared menu type
 * has a screen, that a placed compost bin exposes its 19-slot item handler, and that exactly four
 * network payload types were registered.
 */
package com.telretra.bingagriculture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telretra.bingagriculture.block.entity.CompostBinBlockEntity;
import com.telretra.bingagriculture.network.HivePeekPayload;
import com.telretra.bingagriculture.network.HivePeekRequestPayload;
import com.telretra.bingagriculture.network.OpenSprayerPayload;
import com.telretra.bingagriculture.network.TallyRenamePayload;
import com.telretra.bingagriculture.registry.ModBlockEntities;
import com.telretra.bingagriculture.registry.ModBlocks;
import com.telretra.bingagriculture.registry.ModCreativeTabs;
import com.telretra.bingagriculture.registry.ModDataComponents;
import com.telretra.bingagriculture.registry.ModItems;
import com.telretra.bingagriculture.registry.ModMenus;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;

class StartTest {

    /** The values of every static Supplier (DeferredHolder, DeferredItem, ...) a registry class declares. */
    private static List<Object> declared(Class<?> registryClass) throws IllegalAccessException {
        List<Object> values = new ArrayList<>();
        // getFields returns only public fields, including inherited ones, so a non-public holder
        // would not be counted.
        for (Field field : registryClass.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && Supplier.class.isAssignableFrom(field.getType())) {
                // Static fields are read with a null target, and get() resolves each holder to the
                // object it supplies.
                values.add(((Supplier<?>) field.get(null)).get());
            }
        }
        return values;
    }

    /**
     * First checks the number of holders against the expected count, then that every value has a
     * key in the given registry under the mod's namespace.
     */
    private static void assertRegistered(Registry<?> registry, Class<?> registryClass, int expected) throws Exception {
        List<Object> values = declared(registryClass);
        assertEquals(expected, values.size(), registryClass.getSimpleName());
        for (Object value : values) {
            @SuppressWarnings("unchecked")
            Registry<Object> r = (Registry<Object>) registry;
            // getKey yields null for a value the registry does not hold, so an unregistered value
            // fails here with an exception rather than an assertion message.
            assertEquals(BingAgriculture.MODID, r.getKey(value).getNamespace(), value.toString());
        }
    }

    @Test
    void theModLoadsWithEverythingItDeclares() throws Exception {
        BlockPos origin = Game.area();
        assertTrue(ModList.get().isLoaded(BingAgriculture.MODID));
        assertRegistered(BuiltInRegistries.BLOCK, ModBlocks.class, 8);
        assertRegistered(BuiltInRegistries.ITEM, ModItems.class, 16);
        assertRegistered(BuiltInRegistries.BLOCK_ENTITY_TYPE, ModBlockEntities.class, 6);
        assertRegistered(BuiltInRegistries.MENU, ModMenus.class, 8);
        assertRegistered(BuiltInRegistries.DATA_COMPONENT_TYPE, ModDataComponents.class, 2);
        assertRegistered(BuiltInRegistries.CREATIVE_MODE_TAB, ModCreativeTabs.class, 1);
        assertTrue(Config.SPEC.isLoaded());
        // 8 is the default compostPerBoneMeal, which shows that no config file has overridden it
        // at this point.
        assertEquals(8, Config.COMPOST_PER_BONE_MEAL.get());

        // The @EventBusSubscriber classes are attached: screens, capabilities and payloads were registered.
        for (Object menu : declared(ModMenus.class)) {
            assertTrue(MenuScreens.hasScreen((MenuType<?>) menu), menu.toString());
        }
        Game.placeAt(origin, new ItemStack(ModItems.COMPOST_BIN.get()));
        assertInstanceOf(CompostBinBlockEntity.class, Game.level().getBlockEntity(origin));
        IItemHandler handler = Game.level().getCapability(Capabilities.ItemHandler.BLOCK, origin, Direction.UP);
        assertEquals(CompostBinBlockEntity.class, Game.level().getBlockEntity(origin).getClass());
        // Nineteen slots put the last one at index 18, the slot other tests read bone meal from.
        assertEquals(19, handler.getSlots());
        // The registered payload types are compared as an exact set, so one extra or missing
        // payload fails the check.
        assertEquals(Set.of(HivePeekRequestPayload.TYPE.id(), HivePeekPayload.TYPE.id(), OpenSprayerPayload.TYPE.id(),
                TallyRenamePayload.TYPE.id()), PayloadRegistrar.registered());
    }
}
