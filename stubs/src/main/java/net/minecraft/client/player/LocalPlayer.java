// Stand-in for Minecraft 1.21.1's LocalPlayer: the client's player, sharing the server player's inventory and mirroring its position and crouching.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    private final ServerPlayer serverPlayer;

    // Own: the client copy of the server player, in the client's level view.
    public LocalPlayer(ServerPlayer serverPlayer) {
        super(view(serverPlayer), serverPlayer.getInventory());
        this.serverPlayer = serverPlayer;
        syncFromServer();
    }

    private static Level view(ServerPlayer sp) {
        Minecraft mc = Minecraft.getInstance();
        return mc != null && mc.level != null ? mc.level : new ClientLevel(sp.level());
    }

    // Own: the server side of this player.
    public ServerPlayer serverPlayer() { return serverPlayer; }

    // Own: copies position, rotation and crouching from the server player.
    public void syncFromServer() {
        moveTo(serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ(), serverPlayer.getYRot(), serverPlayer.getXRot());
        setShiftKeyDown(serverPlayer.isShiftKeyDown());
    }

    @Override public boolean isCreative() { return serverPlayer.isCreative(); }

    @Override
    public void closeContainer() {
        // Closes the server side directly, where the game sends a close packet.
        serverPlayer.closeContainer();
        super.closeContainer();
        Minecraft.getInstance().setScreen(null);
    }
}
