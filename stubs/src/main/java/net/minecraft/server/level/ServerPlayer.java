// Stand-in for Minecraft 1.21.1's ServerPlayer: the player in the server level; opens menus on both sides and closes them.
package net.minecraft.server.level;

import io.netty.buffer.Unpooled;
import java.util.OptionalInt;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode;
    private int containerCounter;

    /** Own: a player of the single-player game, in {@code level}. */
    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(level, null);
        this.server = server;
        this.gameMode = new ServerPlayerGameMode(this);
    }

    @Override
    public void tick() {
        super.tick();
        if (containerMenu != inventoryMenu && !containerMenu.stillValid(this)) closeContainer();
    }

    @Override public OptionalInt openMenu(@Nullable MenuProvider provider) { return openMenu(provider, buf -> {}); }

    @Override
    public OptionalInt openMenu(@Nullable MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (provider == null) return OptionalInt.empty();
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), level().registryAccess());
        extraData.accept(buf);
        // The client screen is opened directly here, in the same process. Minecraft instead sends
        // an open-screen packet to the client.
        menu.remote = MenuScreens.open(menu.getType(), containerCounter, provider.getDisplayName(), buf);
        containerMenu = menu;
        menu.broadcastChanges();
        return OptionalInt.of(containerCounter);
    }

    @Override
    public void closeContainer() {
        // No close packet goes to the client here, unlike Minecraft.
        containerMenu.removed(this);
        containerMenu = inventoryMenu;
    }
}
