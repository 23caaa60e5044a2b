// Stand-in for Minecraft 1.21.1's ServerLevel: the server's world; each tick advances time, block entities and entities.
package net.minecraft.server.level;

import java.util.*;
import java.util.function.BooleanSupplier;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache();

    public ServerLevel(MinecraftServer server) {
        super(null, false);
        this.server = server;
    }

    @Override public MinecraftServer getServer() { return server; }
    public ServerChunkCache getChunkSource() { return chunkSource; }
    @Override public List<ServerPlayer> players() { return getAllEntities().stream().filter(e -> e instanceof ServerPlayer).map(e -> (ServerPlayer) e).toList(); }

    public void tick(BooleanSupplier hasTimeLeft) {
        advanceGameTime();
        tickBlockEntities();
        for (Entity e : getAllEntities()) if (!e.isRemoved()) e.tick();
        removeRemovedEntities();
    }

    /**
     * Only adds count to the particles tally and returns it. Minecraft sends the particles to
     * nearby players and returns how many players got them.
     */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { particles += count; return count; }
}
