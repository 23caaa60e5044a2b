// Stand-in for Minecraft 1.21.1's Stat: one statistic (a type and its entry); awarding it is only recorded.
package net.minecraft.stats;

public class Stat<T> {
    private final StatType<T> type;
    private final T value;

    protected Stat(StatType<T> type, T value) { this.type = type; this.value = value; }

    public StatType<T> getType() { return type; }
    public T getValue() { return value; }
}
