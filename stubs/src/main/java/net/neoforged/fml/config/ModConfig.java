// Stand-in for FML's ModConfig: a config spec of one type registered by a mod, with its file name.
package net.neoforged.fml.config;

import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER, STARTUP; public String extension() { return name().toLowerCase(); } }

    private final Type type;
    private final ModConfigSpec spec;
    private final String fileName;

    public ModConfig(Type type, ModConfigSpec spec, ModContainer container, String fileName) {
        this.type = type; this.spec = spec; this.fileName = fileName;
    }

    public Type getType() { return type; }
    public ModConfigSpec getSpec() { return spec; }
    public String getFileName() { return fileName; }
}
