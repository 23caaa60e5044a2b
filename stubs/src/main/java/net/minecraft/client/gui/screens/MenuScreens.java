// Stand-in for Minecraft 1.21.1's MenuScreens: screen factories by menu type; own open() builds the client menu and its screen.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void register(MenuType<? extends M> type, ScreenConstructor<M, U> factory) {
        SCREENS.put(type, factory);
    }

    // Own: whether a screen factory is registered for the type (for tests).
    public static boolean hasScreen(MenuType<?> type) { return SCREENS.containsKey(type); }

    // Own: the client side of opening a menu: the client menu from the type and extra data, then its screen.
    @SuppressWarnings("unchecked")
    public static AbstractContainerMenu open(MenuType<?> type, int containerId, Component title, RegistryFriendlyByteBuf buf) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        AbstractContainerMenu menu = type.create(containerId, player.getInventory(), buf);
        player.containerMenu = menu;
        ScreenConstructor<AbstractContainerMenu, ?> factory = (ScreenConstructor<AbstractContainerMenu, ?>) SCREENS.get(type);
        // Without a factory the menu still becomes the player's here; Minecraft logs a warning and
        // opens nothing.
        if (factory != null) mc.setScreen(factory.create(menu, player.getInventory(), title));
        return menu;
    }

    // The real bound is U extends Screen & MenuAccess<T>; javac cannot infer that for the mod's implicit lambdas, so it is Screen here.
    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory inventory, Component title);
    }
}
