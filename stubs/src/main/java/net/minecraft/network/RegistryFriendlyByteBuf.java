// Stand-in for Minecraft 1.21.1's RegistryFriendlyByteBuf: a FriendlyByteBuf made with the registries (not needed by the codecs here).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.RegistryAccess;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    /**
     * registryAccess is dropped here; Minecraft keeps it.
     */
    public RegistryFriendlyByteBuf(ByteBuf source, RegistryAccess registryAccess) { super(source); }
}
