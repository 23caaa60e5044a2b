/*
 * Builds the egg basket's chest-style menu so that its 27 container slots only take stacks that
 * StorageBagContent.EGGS accepts. On the client it runs over a throwaway container; on the server
 * it runs over the real one. The constructor lets ChestMenu lay out the slots first, then replaces
 * each container slot in place.
 */
package com.telretra.bingagriculture.menu;

import com.telretra.bingagriculture.item.StorageBagContent;
import com.telretra.bingagriculture.registry.ModMenus;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * 禽蛋筐的界面：一个 3×9 的箱子网格界面，槽位限制为只接受禽蛋，
 * 保证筐里装下的必是禽蛋。
 */
public class EggBasketMenu extends ChestMenu {
    /**
     * ROWS * 9 = 27 is both the container size and the loop bound, so only the first 27 menu slots
     * are replaced and the player inventory slots after them keep vanilla behaviour.
     */
    private static final int ROWS = 3;

    /** 客户端使用：用一个临时的（非持久的）27 格容器包出菜单，开启后由服务端发来真实内容。 */
    public static EggBasketMenu client(int containerId, Inventory inventory) {
        return new EggBasketMenu(containerId, inventory, new SimpleContainer(ROWS * 9));
    }

    public EggBasketMenu(int containerId, Inventory inventory, Container container) {
        // ChestMenu 先构建普通槽位，这里再把每个容器槽位换成只收禽蛋的过滤版。
        super(ModMenus.EGG_BASKET.get(), containerId, inventory, container, ROWS);
        for (int i = 0; i < ROWS * 9; i++) {
            Slot old = this.slots.get(i);
            // Only mayPlace is overridden, so removing items stays unrestricted; the replacement
            // keeps the old slot's container index and screen position.
            Slot filtered = new Slot(container, old.getContainerSlot(), old.x, old.y) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return StorageBagContent.EGGS.accepts(stack);
                }
            };
            // Copies the menu index the replaced slot was given, so the new slot reports the same
            // position it now occupies in slots.
            filtered.index = old.index;
            this.slots.set(i, filtered);
        }
    }
}
