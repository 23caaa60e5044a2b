// Stand-in for NeoForge's ModConfigSpec: a builder of typed, ranged config values that read the loaded config.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import java.util.*;
import java.util.function.Supplier;
import org.jetbrains.annotations.Nullable;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = List.copyOf(values); }

    public boolean isLoaded() { return loaded; }

    public List<ConfigValue<?>> values() { return values; }

    // Own: every value reads its key from the config (null = none); missing or wrong keys keep the default.
    public void load(@Nullable UnmodifiableConfig config) {
        for (ConfigValue<?> v : values) v.load(config == null ? null : config.get(v.path));
        loaded = true;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String translation;

        /**
         * Comments are dropped in this stub, whereas NeoForge writes them into the config file.
         */
        public Builder comment(String... comment) { return this; }

        public Builder translation(String key) { translation = key; return this; }

        public Builder push(String name) { path.addAll(Arrays.asList(name.split("\\."))); return reset(); }

        public Builder pop() { return pop(1); }

        public Builder pop(int count) {
            for (int i = 0; i < count; i++) path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) { return add(new BooleanValue(this, name, defaultValue)); }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) { return add(new IntValue(this, name, defaultValue, min, max)); }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) { return add(new DoubleValue(this, name, defaultValue, min, max)); }

        public ModConfigSpec build() { return new ModConfigSpec(values); }

        private <V extends ConfigValue<?>> V add(V value) { values.add(value); reset(); return value; }

        private Builder reset() { translation = null; return this; }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Comparable<T> min, max;
        private final String translationKey;
        private T value;

        ConfigValue(Builder b, String name, T defaultValue, Comparable<T> min, Comparable<T> max) {
            List<String> p = new ArrayList<>(b.path);
            p.addAll(Arrays.asList(name.split("\\.")));
            this.path = List.copyOf(p);
            this.defaultValue = defaultValue; this.min = min; this.max = max;
            this.translationKey = b.translation;
        }

        @Override
        public T get() {
            if (value == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return value;
        }

        public List<String> getPath() { return path; }
        public String getTranslationKey() { return translationKey; }

        @SuppressWarnings("unchecked")
        void load(Object raw) {
            T v = convert(raw);
            if (v == null) v = defaultValue;
            else if (min != null && min.compareTo(v) > 0) v = (T) min;
            else if (max != null && max.compareTo(v) < 0) v = (T) max;
            value = v;
        }

        @SuppressWarnings("unchecked")
        T convert(Object raw) { return defaultValue.getClass().isInstance(raw) ? (T) raw : null; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder b, String name, boolean def) { super(b, name, def, null, null); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Builder b, String name, int def, int min, int max) { super(b, name, def, min, max); }
        @Override Integer convert(Object raw) { return raw instanceof Number n ? (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, n.longValue())) : null; }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Builder b, String name, double def, double min, double max) { super(b, name, def, min, max); }
        @Override Double convert(Object raw) { return raw instanceof Number n ? n.doubleValue() : null; }
    }
}
