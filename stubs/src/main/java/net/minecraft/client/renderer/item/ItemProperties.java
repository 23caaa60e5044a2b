// Stand-in for Minecraft 1.21.1's ItemProperties: item model properties by item and name.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ClampedItemPropertyFunction>> PROPERTIES = new HashMap<>();

    public static ClampedItemPropertyFunction register(Item item, ResourceLocation name, ClampedItemPropertyFunction f) {
        PROPERTIES.computeIfAbsent(item, i -> new HashMap<>()).put(name, f);
        return f;
    }

    /**
     * Unlike the game, this stub checks no generic properties such as damage first.
     */
    public static ClampedItemPropertyFunction getProperty(ItemStack stack, ResourceLocation name) {
        return PROPERTIES.getOrDefault(stack.getItem(), Map.of()).get(name);
    }
}
