// Stand-in for FML's FMLPaths: the game directory, from the system property standin.gameDir (default "run").
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR;

    public Path get() { return Path.of(System.getProperty("standin.gameDir", "run")).toAbsolutePath(); }
}
