// Stand-in for FML's ModList: which mod ids are loaded; setLoaded (own) lets a test add or drop one.
package net.neoforged.fml;

import java.util.*;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = new LinkedHashSet<>(List.of("minecraft", "neoforge", "jei"));
    private final Map<String, ModContainer> containers = new LinkedHashMap<>();

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return loaded.contains(modId); }

    public void setLoaded(String modId, boolean isLoaded) { if (isLoaded) loaded.add(modId); else loaded.remove(modId); }

    public void add(ModContainer container) { containers.put(container.getModId(), container); loaded.add(container.getModId()); }

    public Collection<ModContainer> containers() { return containers.values(); }
}
