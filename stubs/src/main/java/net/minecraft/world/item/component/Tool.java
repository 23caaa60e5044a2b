// Stand-in for Minecraft 1.21.1's Tool component: mining speed and durability cost per block (the rules are left out).
package net.minecraft.world.item.component;

public record Tool(float defaultMiningSpeed, int damagePerBlock) {}
