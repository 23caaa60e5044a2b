// Stand-in for NeoForge's PacketDistributor: sends payloads between the client and the server in process.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        PayloadRegistrar.send(payload, true);
        for (CustomPacketPayload p : payloads) PayloadRegistrar.send(p, true);
    }
}
