// Stand-in for Minecraft 1.21.1's PreparableReloadListener: something reloaded with the resources (see ResourceManagerReloadListener).
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
}
