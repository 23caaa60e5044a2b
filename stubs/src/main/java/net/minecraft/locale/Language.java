// Stand-in for Minecraft 1.21.1's Language: the en_us translations read from every assets/*/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.packs.resources.ClasspathResourceManager;

public class Language {
    /**
     * Empty until load, so keys come back unchanged; vanilla loads English at startup.
     */
    private static Language instance = new Language(Map.of());
    private final Map<String, String> table;

    protected Language(Map<String, String> table) { this.table = table; }

    public static Language getInstance() { return instance; }

    // Own: loads every mod's en_us.json and makes it the current language.
    public static Language load() {
        Map<String, String> map = new HashMap<>();
        ClasspathResourceManager.list("assets", p -> p.matches("assets/[^/]+/lang/en_us\\.json"), (path, url) -> {
            try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet())
                    map.put(e.getKey(), e.getValue().getAsString());
            } catch (Exception ex) {
                // A bad file throws here; vanilla's default loader logs it instead.
                throw new IllegalStateException("Bad language file " + url, ex);
            }
        });
        return instance = new Language(map);
    }

    public String getOrDefault(String key) { return getOrDefault(key, key); }
    public String getOrDefault(String key, String fallback) { return table.getOrDefault(key, fallback); }
}
