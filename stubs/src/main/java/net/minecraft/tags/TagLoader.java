// Stand-in for Minecraft 1.21.1's TagLoader: reads data/*/tags/{block,item,entity_type}/**/*.json from the classpath into the registries.
package net.minecraft.tags;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ClasspathResourceManager;

public class TagLoader {
    private static final Map<String, Registry<?>> REGISTRIES = Map.of("block", BuiltInRegistries.BLOCK, "item", BuiltInRegistries.ITEM, "entity_type", BuiltInRegistries.ENTITY_TYPE);

    public static void loadAll() {
        Map<String, Map<ResourceLocation, List<JsonObject>>> files = new HashMap<>();
        ClasspathResourceManager.list("data", p -> true, (path, url) -> {
            try (InputStream in = url.openStream()) {
                accept(files, path, in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        REGISTRIES.forEach((kind, registry) -> bind(registry, files.getOrDefault(kind, Map.of())));
    }

    private static void accept(Map<String, Map<ResourceLocation, List<JsonObject>>> files, String name, InputStream in) {
        String[] parts = name.split("/", 5);
        if (parts.length < 5 || !parts[0].equals("data") || !parts[2].equals("tags") || !name.endsWith(".json") || !REGISTRIES.containsKey(parts[3])) return;
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(parts[1], parts[4].substring(0, parts[4].length() - 5));
        JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        List<JsonObject> list = files.computeIfAbsent(parts[3], k -> new HashMap<>()).computeIfAbsent(id, k -> new ArrayList<>());
        // replace clears only the files read before it, so the result depends on classpath order.
        // Minecraft follows the pack order.
        if (json.has("replace") && json.get("replace").getAsBoolean()) list.clear();
        list.add(json);
    }

    private static <T> void bind(Registry<T> registry, Map<ResourceLocation, List<JsonObject>> files) {
        Map<TagKey<T>, List<Holder<T>>> tags = new HashMap<>();
        for (ResourceLocation id : files.keySet()) {
            List<Holder<T>> holders = new ArrayList<>();
            for (ResourceLocation entry : resolve(files, id, new HashSet<>())) {
                // Ids that are not in the registry are skipped without notice. Minecraft refuses
                // to load a tag that has a missing required entry.
                T value = registry.getOptional(entry).orElse(null);
                if (value != null) holders.add(registry.wrapAsHolder(value));
            }
            tags.put(TagKey.create(registry.key(), id), holders);
        }
        registry.bindTags(tags);
    }

    private static Set<ResourceLocation> resolve(Map<ResourceLocation, List<JsonObject>> files, ResourceLocation tag, Set<ResourceLocation> seen) {
        Set<ResourceLocation> out = new LinkedHashSet<>();
        if (!seen.add(tag)) return out;
        for (JsonObject json : files.getOrDefault(tag, List.of())) {
            for (JsonElement e : json.getAsJsonArray("values")) {
                String s = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                if (s.startsWith("#")) out.addAll(resolve(files, ResourceLocation.parse(s.substring(1)), seen));
                else out.add(ResourceLocation.parse(s));
            }
        }
        return out;
    }
}
