// Stand-in for Minecraft 1.21.1's MenuType: makes the client copy of a menu (with NeoForge's extra data).
package net.minecraft.world.inventory;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;
import net.neoforged.neoforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> {
    private final MenuSupplier<T> constructor;

    /**
     * requiredFeatures is ignored here, unlike Minecraft, which keeps it.
     */
    public MenuType(MenuSupplier<T> constructor, FeatureFlagSet requiredFeatures) { this.constructor = constructor; }

    /** Own: the client side's creation, with the extra data openMenu wrote. */
    public T create(int containerId, Inventory inventory, RegistryFriendlyByteBuf buf) {
        return constructor instanceof IContainerFactory<T> f ? f.create(containerId, inventory, buf) : constructor.create(containerId, inventory);
    }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory);
    }
}
