// Stand-in for NeoForge's loader (own class): boots the integrated game with the mod as FML does, and prints what loaded.
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlParser;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.JeiRecorder;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;
import net.untitledduckmod.UntitledDuckMod;

public final class StandInLauncher {
    private static final String[] MARKERS = {"Lnet/neoforged/fml/common/Mod;", "Lnet/neoforged/fml/common/EventBusSubscriber;", "Lmezz/jei/api/JeiPlugin;"};
    private static boolean booted;
    private static Throwable failure;
    private static MinecraftServer server;
    private static ServerPlayer player;

    static {
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        System.setProperty("io.netty.noUnsafe", "true");
    }

    public static synchronized void boot() {
        if (failure != null) throw new IllegalStateException("The game failed to boot earlier", failure);
        if (booted) return;
        booted = true;
        try {
            load();
        } catch (RuntimeException | Error e) {
            failure = e;
            throw e;
        }
    }

    private static void load() {
        Bootstrap.bootStrap();
        UntitledDuckMod.init();
        List<Class<?>> found = scan();
        for (Class<?> c : found) if (c.isAnnotationPresent(Mod.class)) construct(c);
        for (Class<?> c : found) if (c.isAnnotationPresent(EventBusSubscriber.class)) subscribe(c);
        for (ResourceKey<? extends Registry<?>> key : List.of(Registries.DATA_COMPONENT_TYPE, Registries.BLOCK, Registries.ITEM,
                Registries.BLOCK_ENTITY_TYPE, Registries.MENU, Registries.CREATIVE_MODE_TAB)) postMod(new RegisterEvent(key));
        postMod(new RegisterCapabilitiesEvent());
        postMod(new RegisterPayloadHandlersEvent());
        loadServerConfig();
        TagLoader.loadAll();
        Language.load();
        server = new MinecraftServer(FMLPaths.GAMEDIR.get());
        ServerLifecycleHooks.handleServerAboutToStart(server);
        ServerLevel level = server.overworld();
        player = new ServerPlayer(server, level);
        level.addFreshEntity(player);
        Minecraft mc = new Minecraft();
        mc.level = new ClientLevel(level);
        mc.player = new LocalPlayer(player);
        postMod(new RegisterMenuScreensEvent());
        postMod(new RegisterKeyMappingsEvent());
        postMod(new EntityRenderersEvent.RegisterRenderers());
        postMod(new RegisterClientReloadListenersEvent());
        // Only ResourceManagerReloadListener instances run, once and synchronously against the
        // classpath assets; in the game every registered reload listener reloads with each
        // resource reload.
        for (PreparableReloadListener l : RegisterClientReloadListenersEvent.LISTENERS)
            if (l instanceof ResourceManagerReloadListener r) r.onResourceManagerReload(ClasspathResourceManager.ASSETS);
        postMod(new FMLClientSetupEvent()).runWork();
        List<IModPlugin> plugins = new ArrayList<>();
        for (Class<?> c : found) if (c.isAnnotationPresent(JeiPlugin.class)) plugins.add((IModPlugin) newInstance(c));
        JeiRecorder.INSTANCE.run(plugins);
    }

    public static MinecraftServer server() { boot(); return server; }

    public static ServerLevel level() { return server().overworld(); }

    public static ServerPlayer player() { boot(); return player; }

    public static void tick(int n) {
        boot();
        for (int i = 0; i < n; i++) {
            server.tickServer(() -> true);
            Minecraft.getInstance().tick();
        }
    }

    // Each mod's SERVER configs: defaults, then <gameDir>/serverconfig/<file> if it exists; a test may call it again.
    public static void loadServerConfig() {
        // NeoForge loads SERVER configs when a server starts, from that world's serverconfig
        // folder; here they are read from the game directory before any server exists.
        for (ModContainer container : ModList.get().containers()) for (ModConfig cfg : container.getConfigs()) {
            if (cfg.getType() != ModConfig.Type.SERVER) continue;
            Path file = FMLPaths.GAMEDIR.get().resolve("serverconfig").resolve(cfg.getFileName());
            UnmodifiableConfig read = null;
            if (Files.exists(file)) {
                try (Reader r = Files.newBufferedReader(file)) {
                    read = new TomlParser().parse(r);
                } catch (IOException | RuntimeException e) {
                    System.err.println("[StandInLauncher] Unreadable config " + file + ", using defaults: " + e);
                }
            }
            cfg.getSpec().load(read);
        }
    }

    public static <T extends Event> T postMod(T event) {
        for (ModContainer container : ModList.get().containers()) container.getEventBus().post(event);
        return event;
    }

    private static void construct(Class<?> c) {
        IEventBus bus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        ModContainer container = new ModContainer(c.getAnnotation(Mod.class).value(), bus);
        ModList.get().add(container);
        Constructor<?> ctor = c.getDeclaredConstructors()[0];
        // Only the first declared constructor is tried, and any other parameter type gets null;
        // NeoForge's mod loader refuses a mod constructor with arguments it cannot supply.
        Object[] args = Arrays.stream(ctor.getParameterTypes()).map(t -> t == IEventBus.class ? bus
                : t == ModContainer.class ? container : t == Dist.class ? Dist.CLIENT : null).toArray();
        try {
            ctor.setAccessible(true);
            ctor.newInstance(args);
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // Every static @SubscribeEvent method becomes a listener on the bus the annotation names (the game bus by default).
    private static void subscribe(Class<?> c) {
        EventBusSubscriber a = c.getAnnotation(EventBusSubscriber.class);
        if (!Arrays.asList(a.value()).contains(Dist.CLIENT)) return;
        ModContainer mod = ModList.get().containers().stream().filter(m -> m.getModId().equals(a.modid())).findFirst()
                .orElse(ModList.get().containers().iterator().next());
        for (Method m : c.getDeclaredMethods()) {
            SubscribeEvent se = m.getAnnotation(SubscribeEvent.class);
            if (se == null || !Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 1) continue;
            listen(a.bus() == EventBusSubscriber.Bus.MOD ? mod.getEventBus() : NeoForge.EVENT_BUS, se, m);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Event> void listen(IEventBus bus, SubscribeEvent se, Method m) {
        m.setAccessible(true);
        bus.addListener(se.priority(), se.receiveCanceled(), (Class<T>) m.getParameterTypes()[0], e -> {
            try {
                m.invoke(null, e);
            } catch (InvocationTargetException x) {
                throw rethrow(x.getCause());
            } catch (IllegalAccessException x) {
                throw new IllegalStateException(x);
            }
        });
    }

    private static Object newInstance(Class<?> c) {
        try {
            Constructor<?> k = c.getDeclaredConstructor();
            k.setAccessible(true);
            return k.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RuntimeException rethrow(Throwable t) {
        if (t instanceof Error e) throw e;
        return t instanceof RuntimeException r ? r : new RuntimeException(t);
    }

    // Classpath directories, and the roots (dir or jar) holding a META-INF/neoforge.mods.toml; classes carrying a marker.
    private static List<Class<?>> scan() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        Set<Path> roots = new LinkedHashSet<>();
        List<Class<?>> out = new ArrayList<>();
        try {
            for (URL u : Collections.list(cl.getResources(""))) if ("file".equals(u.getProtocol())) roots.add(Path.of(u.toURI()));
            for (URL u : Collections.list(cl.getResources("META-INF/neoforge.mods.toml"))) {
                String s = u.toString();
                roots.add(s.startsWith("jar:") ? Path.of(new URL(s.substring(4, s.indexOf("!/"))).toURI()) : Path.of(u.toURI()).getParent().getParent());
            }
            for (Path root : roots) {
                FileSystem fs = Files.isDirectory(root) ? null : FileSystems.newFileSystem(root);
                Path base = fs == null ? root : fs.getPath("/");
                try (Stream<Path> files = Files.walk(base)) {
                    for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                        String bytes = new String(Files.readAllBytes(p), StandardCharsets.ISO_8859_1);
                        // Classes are picked by searching their raw bytes for the annotation
                        // descriptors, then loaded without initialization so reflection can
                        // confirm the annotation; FML reads annotations from its scan data without
                        // loading classes.
                        if (Arrays.stream(MARKERS).noneMatch(bytes::contains)) continue;
                        String rel = base.relativize(p).toString().replace('\\', '/');
                        Class<?> c = Class.forName(rel.substring(0, rel.length() - 6).replace('/', '.'), false, cl);
                        if (c.isAnnotationPresent(Mod.class) || c.isAnnotationPresent(EventBusSubscriber.class) || c.isAnnotationPresent(JeiPlugin.class)) out.add(c);
                    }
                }
                if (fs != null) fs.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException("Classpath scan failed", e);
        }
        out.sort(Comparator.comparing(Class::getName));
        return out;
    }

    public static void main(String[] args) {
        boot();
        String ns = ModList.get().containers().iterator().next().getModId();
        print("Blocks", BuiltInRegistries.BLOCK, ns);
        print("Items", BuiltInRegistries.ITEM, ns);
        print("Block entity types", BuiltInRegistries.BLOCK_ENTITY_TYPE, ns);
        print("Menus", BuiltInRegistries.MENU, ns);
        print("Data components", BuiltInRegistries.DATA_COMPONENT_TYPE, ns);
        for (ResourceLocation id : BuiltInRegistries.CREATIVE_MODE_TAB.keySet()) {
            if (!id.getNamespace().equals(ns)) continue;
            CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id);
            System.out.println("Creative tab " + id + " (" + tab.getDisplayName().getString() + "):");
            tab.getDisplayItems().forEach(s -> System.out.println("  " + BuiltInRegistries.ITEM.getKey(s.getItem())));
        }
        for (ModContainer container : ModList.get().containers()) for (ModConfig cfg : container.getConfigs()) {
            System.out.println("Config " + cfg.getFileName() + " (" + cfg.getType() + "):");
            for (ModConfigSpec.ConfigValue<?> v : cfg.getSpec().values()) System.out.println("  " + String.join(".", v.getPath()) + " = " + v.get());
        }
        System.out.println("JEI: " + JeiRecorder.INSTANCE.categories.size() + " categories, " + JeiRecorder.INSTANCE.recipes.values().stream().mapToInt(List::size).sum()
                + " recipes, " + JeiRecorder.INSTANCE.info.size() + " info pages");
    }

    private static void print(String what, Registry<?> reg, String ns) {
        List<ResourceLocation> ids = reg.keySet().stream().filter(id -> id.getNamespace().equals(ns)).sorted(Comparator.comparing(ResourceLocation::toString)).toList();
        System.out.println(what + " (" + ids.size() + "):");
        ids.forEach(id -> System.out.println("  " + id));
    }
}
