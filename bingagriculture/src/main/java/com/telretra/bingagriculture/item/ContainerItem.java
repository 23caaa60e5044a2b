/*
 * Defines the contract for items that act as storage bags, plus static helpers built on it.
 * Implementations supply an item handler per stack and an accepts rule. allowedIn applies that
 * rule, canAccept adds a simulated insert, and clickInsert performs the real insert from a clicked
 * slot. BagPickupHandler uses is and handlerOf to fill the bags on the hotbar.
 */
package com.telretra.bingagriculture.item;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.items.ItemHandlerHelper;

/**
 * 能装入物品的<em>容器袋</em>
 *
 * <p>实现类提供{@link #createHandler 物品处理器}，并由{@link #accepts}决定接受哪些物品</p>
 */
public interface ContainerItem {

	/** 为该物品堆创建物品处理器 */
	IItemHandlerModifiable createHandler(ItemStack stack);

	/**
	 * 这袋{@code self}是否接受{@code candidate}
	 */
	boolean accepts(ItemStack self, ItemStack candidate);

	// ==================== 工具方法 ====================

	/** {@code stack}是否是容器袋 */
	static boolean is(ItemStack stack) {
		return stack.getItem() instanceof ContainerItem;
	}

	/** 取{@code stack}的物品处理器；{@code stack}必须是容器袋 */
	static IItemHandlerModifiable handlerOf(ItemStack stack) {
		// The cast requires stack to be a container bag; BagPickupHandler checks is before calling
		// this.
		return ((ContainerItem) stack.getItem()).createHandler(stack);
	}

	/**
	 * {@code candidate}非空，且{@code self}是接受它的容器袋
	 */
	static boolean allowedIn(ItemStack self, ItemStack candidate) {
		return !candidate.isEmpty() && self.getItem() instanceof ContainerItem container && container.accepts(self, candidate);
	}

	/**
	 * {@code candidate}被允许，且模拟插入时至少能收下一部分
	 */
	static boolean canAccept(ItemStack self, ItemStack candidate) {
		if (!allowedIn(self, candidate)) {
			return false;
		}
		ItemStack remainder = ItemHandlerHelper.insertItemStacked(handlerOf(self), candidate, true);
		// Example: a candidate of 16 with a simulated remainder of 16 means nothing fits, so the
		// result is false. A remainder of 10 means 6 fit, so the result is true.
		return remainder.getCount() < candidate.getCount();
	}

	/**
	 * 把{@code other}插入单个容器袋{@code self}，扣掉插入的数量
	 *
	 * @return 是否插入了物品
	 */
	static boolean clickInsert(ItemStack self, ItemStack other, Slot slot, Player player) {
		// Only a single bag, not a stacked pile, can take items, and the slot must allow this
		// player to change it.
		if (self.getCount() != 1 || !slot.allowModification(player)) {
			return false;
		} else if (!canAccept(self, other)) {
			return false;
		}

		int before = other.getCount();
		ItemStack remainder = ItemHandlerHelper.insertItemStacked(handlerOf(self), other, false);
		int inserted = before - remainder.getCount();

		if (inserted <= 0) {
			return false;
		}

		// Example: if other holds 32 and the bag takes 20, 12 remain in other.
		other.shrink(inserted);// 只扣掉收下的部分
		slot.setChanged();
		// The insert sound plays only on the client.
		if (player.level().isClientSide) {
			player.playSound(SoundEvents.BUNDLE_INSERT, 0.8F, 0.8F + player.level().getRandom().nextFloat() * 0.4F);
		}
		return true;
	}
}
