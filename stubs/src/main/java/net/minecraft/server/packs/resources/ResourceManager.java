// Stand-in for Minecraft 1.21.1's ResourceManager: looks resources up by location (see ClasspathResourceManager).
package net.minecraft.server.packs.resources;

import java.util.List;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    List<Resource> getResourceStack(ResourceLocation location);

    default Optional<Resource> getResource(ResourceLocation location) {
        List<Resource> all = getResourceStack(location);
        return all.isEmpty() ? Optional.empty() : Optional.of(all.get(all.size() - 1));
    }
}
