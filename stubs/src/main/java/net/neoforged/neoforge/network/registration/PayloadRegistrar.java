// Stand-in for NeoForge's PayloadRegistrar: records each payload's codec and handler; own send() delivers in process.
package net.neoforged.neoforge.network.registration;

import java.util.HashSet;
import java.util.Set;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class PayloadRegistrar {
    private static final Map<ResourceLocation, Entry<?>> TO_SERVER = new HashMap<>(), TO_CLIENT = new HashMap<>();

    /**
     * The version string is ignored here; NeoForge uses it in the network version check between
     * client and server.
     */
    public PayloadRegistrar(String version) {
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> reader, IPayloadHandler<T> handler) {
        TO_SERVER.put(type.id(), new Entry<>(reader, handler));
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> reader, IPayloadHandler<T> handler) {
        TO_CLIENT.put(type.id(), new Entry<>(reader, handler));
        return this;
    }

    // Own: the ids of the registered payloads, both ways (for tests).
    public static Set<ResourceLocation> registered() { Set<ResourceLocation> ids = new HashSet<>(TO_SERVER.keySet()); ids.addAll(TO_CLIENT.keySet()); return ids; }

    // Own: encodes the payload with its codec, decodes it and runs the handler of the server (toServer) or the client side.
    public static void send(CustomPacketPayload payload, boolean toServer) {
        Entry<?> e = (toServer ? TO_SERVER : TO_CLIENT).get(payload.type().id());
        if (e == null) throw new IllegalStateException("Payload " + payload.type().id() + " is not registered " + (toServer ? "to the server" : "to the client"));
        e.deliver(payload, toServer);
    }

    private record Entry<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        @SuppressWarnings("unchecked")
        void deliver(CustomPacketPayload payload, boolean toServer) {
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), server.registryAccess());
            codec.encode(buf, (T) payload);
            T decoded = codec.decode(buf);
            // The server handler gets the first overworld player, not the sender as in NeoForge.
            Player player = toServer ? server.overworld().players().get(0) : Minecraft.getInstance().player;
            handler.handle(decoded, new Context(player, toServer));
        }
    }

    private record Context(Player player, boolean onServer) implements IPayloadContext {
        @Override
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            // Runs the task at once on the calling thread; NeoForge queues it for the main thread.
            task.run();
            return CompletableFuture.completedFuture(null);
        }

        @Override
        public void reply(CustomPacketPayload payload) { send(payload, !onServer); }
    }
}
