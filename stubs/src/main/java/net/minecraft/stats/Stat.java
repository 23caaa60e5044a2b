// Stand-in for Minecraft 1.21.1's Stat: one statistic (a type and its entry); awarding it is only recorded.
package net.minecraft.stats;

public class Stat<T> {
    /**
     * Ignores both arguments, unlike Minecraft's Stat, which keeps its type and value.
     */
    protected Stat(StatType<T> type, T value) {}
}
