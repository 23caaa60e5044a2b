// Stand-in for Minecraft 1.21.1's Tiers: the vanilla tool material the mod uses (iron).
package net.minecraft.world.item;

public enum Tiers implements Tier {
    IRON(250, 2.0F);

    private final int uses;
    private final float damage;

    Tiers(int uses, float damage) { this.uses = uses; this.damage = damage; }

    @Override public int getUses() { return uses; }
    @Override public float getAttackDamageBonus() { return damage; }
}
