// Stand-in for Minecraft 1.21.1's LocalPlayer: the client's player, sharing the server player's inventory and mirroring its position and crouching.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    private final ServerPlayer server;

    // Own: the client copy of the server player, in the client's level view.
    public LocalPlayer(ServerPlayer server) {
        super(view(server), server.getInventory());
        this.server = server;
        syncFromServer();
    }

    private static Level view(ServerPlayer sp) {
        Minecraft mc = Minecraft.getInstance();
        return mc != null && mc.level != null ? mc.level : new ClientLevel(sp.level());
    }

    // Own: the server side of this player.
    public ServerPlayer serverPlayer() { return server; }

    // Own: copies position, rotation and crouching from the server player.
    public void syncFromServer() {
        moveTo(server.getX(), server.getY(), server.getZ(), server.getYRot(), server.getXRot());
        setShiftKeyDown(server.isShiftKeyDown());
    }

    @Override public boolean isCreative() { return server.isCreative(); }

    @Override
    public void closeContainer() {
        server.closeContainer();
        super.closeContainer();
        Minecraft.getInstance().setScreen(null);
    }
}
