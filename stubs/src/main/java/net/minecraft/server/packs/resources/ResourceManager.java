// Stand-in for Minecraft 1.21.1's ResourceManager: looks resources up by location (see ClasspathResourceManager).
package net.minecraft.server.packs.resources;

import java.util.List;
import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    List<Resource> getResourceStack(ResourceLocation location);
}
