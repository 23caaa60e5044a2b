// Stand-in for Minecraft 1.21.1's Stats: the statistic types the mod awards.
package net.minecraft.stats;

import net.minecraft.world.item.Item;

public class Stats {
    public static final StatType<Item> ITEM_PICKED_UP = new StatType<>();
}
