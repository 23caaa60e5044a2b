// Stand-in for Minecraft's resource packs (own class): a ResourceManager over `<type>/<namespace>/<path>` files on the classpath.
package net.minecraft.server.packs.resources;

import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

public record ClasspathResourceManager(String type) implements ResourceManager {
    public static final ClasspathResourceManager ASSETS = new ClasspathResourceManager("assets");

    @Override
    public List<Resource> getResourceStack(ResourceLocation loc) {
        List<Resource> out = new ArrayList<>();
        try {
            // The pack id is the classpath root's URL, the part before "/assets/". Minecraft gives
            // a pack name here.
            for (URL u : Collections.list(loader().getResources(type + "/" + loc.getNamespace() + "/" + loc.getPath())))
                out.add(new Resource(u.toString().replaceFirst("!?/" + type + "/.*", ""), u));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    private static ClassLoader loader() { return ClasspathResourceManager.class.getClassLoader(); }

    // Own: every file under the top-level classpath directory `root` (in directories and jars) whose path passes filter.
    public static void list(String root, Predicate<String> filter, BiConsumer<String, URL> out) {
        try {
            for (URL u : Collections.list(loader().getResources(root))) {
                if (u.openConnection() instanceof JarURLConnection c) {
                    for (JarEntry e : Collections.list(c.getJarFile().entries()))
                        if (e.getName().startsWith(root + "/") && filter.test(e.getName())) out.accept(e.getName(), new URL("jar:" + c.getJarFileURL() + "!/" + e.getName()));
                    continue;
                }
                Path top = Path.of(u.toURI()).getParent();
                try (Stream<Path> s = Files.walk(top.resolve(root))) {
                    for (Path p : s.filter(Files::isRegularFile).sorted().toList()) {
                        String rel = top.relativize(p).toString().replace('\\', '/');
                        if (filter.test(rel)) out.accept(rel, p.toUri().toURL());
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot list classpath " + root, e);
        }
    }
}
