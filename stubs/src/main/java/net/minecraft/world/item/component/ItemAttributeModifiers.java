// Stand-in for Minecraft 1.21.1's ItemAttributeModifiers: a weapon's attack damage and speed (kept, not applied).
package net.minecraft.world.item.component;

public record ItemAttributeModifiers(double attackDamage, double attackSpeed) {}
