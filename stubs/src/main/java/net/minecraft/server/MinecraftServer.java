// Stand-in for Minecraft 1.21.1's MinecraftServer: one overworld, ticked with its players' menus synced after.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.player.Player;

public class MinecraftServer {
    private final ServerLevel overworld;

    public MinecraftServer(Path gameDir) {
        this.overworld = new ServerLevel(this);
    }

    public ServerLevel overworld() { return overworld; }
    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }
    /**
     * Always false here. Minecraft checks the position against the spawn protection radius and the
     * player's permissions.
     */
    public boolean isUnderSpawnProtection(ServerLevel level, BlockPos pos, Player player) { return false; }

    public void tickServer(BooleanSupplier hasTimeLeft) {
        overworld.tick(hasTimeLeft);
        for (ServerPlayer player : overworld.players()) player.containerMenu.broadcastChanges();
    }
}
