/*
 * Routes item pickups into container bags on the hotbar before vanilla pickup runs. onItemPickup
 * does nothing unless a bag is on the hotbar, the item has no pickup delay, and the item is not
 * reserved for another player. insertIntoBags then fills the bags in hotbar order from a copy of
 * the stack. Only the part the bags accepted is removed from the ground stack, and vanilla pickup
 * is cancelled only when nothing is left.
 */
package com.telretra.bingagriculture.event;

import com.telretra.bingagriculture.item.ContainerItem;

import java.util.UUID;

import net.minecraft.stats.Stats;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;
import net.neoforged.neoforge.items.ItemHandlerHelper;

/**
 * 捡东西时尽量收进容器袋
 *
 * <p>监听{@link ItemEntityPickupEvent.Pre}，且仅当玩家<em>快捷栏</em>里有任何{@link ContainerItem}
 * 才做任何事——否则拾取流程原样继续。</p>
 */
@EventBusSubscriber(modid = "bing_agriculture")
public final class BagPickupHandler {

	private BagPickupHandler() {
	}

	@SubscribeEvent
	public static void onItemPickup(ItemEntityPickupEvent.Pre event) {
		Player player = event.getPlayer();
		ItemEntity itemEntity = event.getItemEntity();
		ItemStack stack = itemEntity.getItem();

		if (!hasContainerInHotbar(player)) {
			return;// 快捷栏里没袋子，完全原版捡起
		} else if (itemEntity.hasPickUpDelay()) {
			return;
		} else {
			UUID target = itemEntity.getTarget();
			// A stack reserved for a specific player is left to vanilla for every other player.
			if (target != null && !target.equals(player.getUUID())) {
				return;
			}
		}

		Item item = stack.getItem();
		int before = stack.getCount();
		int remaining = insertIntoBags(player, stack);
		int picked = before - remaining;// 收进袋子的数目

		if (picked <= 0) {
			return;
		}

		player.take(itemEntity, picked);// 与原版拾取同样的动画和统计
		player.awardStat(Stats.ITEM_PICKED_UP.get(item), picked);

		stack.shrink(picked);// 只扣掉袋子收下的部分，余下沿原版去处

		// Example: of 64 items, the bags take 40, so the ground stack drops to 24 and vanilla
		// pickup handles the rest. If the bags take all 64, the entity is removed.
		if (stack.isEmpty()) {
			itemEntity.discard();
			event.setCanPickup(TriState.FALSE);// 已全部收入，不再走原版拾取
		}
	}

	/** 快捷栏里是否有容器袋 */
	private static boolean hasContainerInHotbar(Player player) {
		Inventory inventory = player.getInventory();
		// Only hotbar slots from 0 up to getSelectionSize() minus one are checked.
		for (int i = 0; i < Inventory.getSelectionSize(); i++) {
			if (ContainerItem.is(inventory.getItem(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 试着把物品填入快捷栏袋子，返回仍没收入的数目
	 *
	 * @implNote 每只袋子用{@link ItemHandlerHelper#insertItemStacked} 返回的<em>剩余</em>当下一只
	 * 的输入；原物品不被修改
	 */
	private static int insertIntoBags(Player player, ItemStack stack) {
		Inventory inventory = player.getInventory();
		ItemStack rest = stack.copy();

		for (int i = 0; i < Inventory.getSelectionSize(); i++) {
			ItemStack held = inventory.getItem(i);
			if (!ContainerItem.is(held)) {
				continue;
			}

			// Each bag's remainder becomes the next bag's input, and this real insert with
			// simulate set to false changes the bag's contents at once.
			rest = ItemHandlerHelper.insertItemStacked(ContainerItem.handlerOf(held), rest, false);
			if (rest.isEmpty()) {
				return 0;// 全吃下了
			}
		}

		return rest.getCount();
	}
}
