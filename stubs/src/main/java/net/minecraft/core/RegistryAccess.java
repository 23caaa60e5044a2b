// Stand-in for Minecraft 1.21.1's RegistryAccess: the registries provider levels and the server hand out.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess EMPTY = new RegistryAccess() {};
}
