// Stand-in for Minecraft 1.21.1's SwordItem: a tiered weapon with the sword's tool component.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.Tool;

public class SwordItem extends TieredItem {
    public SwordItem(Tier tier, Properties properties) { super(tier, properties.component(DataComponents.TOOL, createToolProperties())); }

    /**
     * Holds no mining rules, unlike Minecraft's, which speeds up cobwebs and sword-efficient
     * blocks.
     */
    public static Tool createToolProperties() { return new Tool(1.0F, 2); }

    public static ItemAttributeModifiers createAttributes(Tier tier, int attackDamage, float attackSpeed) {
        return new ItemAttributeModifiers(attackDamage + tier.getAttackDamageBonus(), attackSpeed);
    }
}
