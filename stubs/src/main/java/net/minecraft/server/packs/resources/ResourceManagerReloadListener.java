// Stand-in for Minecraft 1.21.1's ResourceManagerReloadListener: reloaded in one step with the resource manager.
package net.minecraft.server.packs.resources;

public interface ResourceManagerReloadListener extends PreparableReloadListener {
    void onResourceManagerReload(ResourceManager manager);
}
