// Stand-in for NeoForge's RegisterMenuScreensEvent: binds each menu type to its screen factory in MenuScreens.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterMenuScreensEvent extends Event implements IModBusEvent {
    // The real parameter is MenuScreens.ScreenConstructor<M, U extends Screen & MenuAccess<M>>; javac cannot type the mod's
    // implicit lambdas against that intersection bound, so this one is bounded by Screen alone and adapted below.
    @FunctionalInterface
    public interface ScreenConstructor<M extends AbstractContainerMenu, U extends Screen> {
        U create(M menu, Inventory inventory, Component title);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> menuType, ScreenConstructor<M, U> screenConstructor) {
        MenuScreens.register((MenuType) menuType, (MenuScreens.ScreenConstructor) (m, i, t) -> screenConstructor.create((M) m, i, t));
    }
}
