// Stand-in for NeoForge's ItemHandlerHelper: stacked insertion into a handler, giving an item to a player.
package net.neoforged.neoforge.items;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ItemHandlerHelper {
    public static ItemStack insertItemStacked(IItemHandler inventory, ItemStack stack, boolean simulate) {
        if (inventory == null || stack.isEmpty()) return stack;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int i = 0; i < inventory.getSlots() && !stack.isEmpty(); i++) {
                ItemStack in = inventory.getStackInSlot(i);
                if (pass == 0 ? ItemStack.isSameItemSameComponents(in, stack) : in.isEmpty()) stack = inventory.insertItem(i, stack, simulate);
            }
        }
        return stack.isEmpty() ? ItemStack.EMPTY : stack;
    }

    public static void giveItemToPlayer(Player player, ItemStack stack) {
        if (stack.isEmpty() || player.level().isClientSide) return;
        // No pickup sound plays here, unlike NeoForge's version, which plays one when the item
        // enters the inventory.
        player.getInventory().add(stack);
        if (!stack.isEmpty()) player.level().addFreshEntity(new ItemEntity(player.level(), player.getX(), player.getY() + 0.5, player.getZ(), stack));
    }
}
