/*
 * Keeps up to nine item-type entries on a bag as an item-container data component and decides
 * whether a stack passes them. Reads go through contentsOf, which treats a missing component as
 * empty. set rebuilds the full nine-slot list, replaces one slot and writes it back, and drops the
 * component when the result has no slots. matches compares items only, so the candidate's count
 * and other data do not matter.
 */
package com.telretra.bingagriculture.item;

import com.telretra.bingagriculture.registry.ModDataComponents;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;

/**
 * 袋子的物品过滤逻辑
 *
 * <p>过滤器的数据存于{@link ModDataComponents#BAG_FILTER}组件，每个条目数量固定为1
 * （条目只表示物品种类，不记数量）</p>
 */
public final class BagFilter {

	/**
	 * 过滤槽数
	 */
	public static final int SLOTS = 9;

	private BagFilter() {
	}

	// ==================== 数据 ====================

	private static ItemContainerContents contentsOf(ItemStack bag) {
		ItemContainerContents contents = bag.get(ModDataComponents.BAG_FILTER.get());
		return contents == null ? ItemContainerContents.EMPTY : contents;
	}

	/**
	 * 取{@code index} 号过滤槽里的物品，界外为空
	 */
	public static ItemStack itemAt(ItemStack bag, int index) {
		ItemContainerContents contents = contentsOf(bag);
		// Bounds come from the stored contents rather than SLOTS, so an index past the last stored
		// slot returns empty.
		if (index < 0 || index >= contents.getSlots()) {
			return ItemStack.EMPTY;
		} else {
			return contents.getStackInSlot(index);
		}
	}

	/**
	 * 过滤器是否一项未设
	 */
	public static boolean isUnset(ItemStack bag) {
		return contentsOf(bag).nonEmptyStream().findAny().isEmpty();
	}

	/**
	 * {@code candidate} 是否放行：过滤器全空放行，否则需与某条目为同种物品
	 */
	public static boolean matches(ItemStack bag, ItemStack candidate) {
		ItemContainerContents contents = contentsOf(bag);
		boolean anySet = false;

		for (ItemStack allowed : contents.nonEmptyItems()) {
			anySet = true;
			if (allowed.is(candidate.getItem())) {
				return true;
			}
		}

		// Example: with entries for wheat seeds and carrot, a carrot passes and a potato fails.
		// With no entries, every candidate passes.
		return !anySet;
	}

	/**
	 * 把过滤器第{@code index} 槽设为{@code entry}的物品种类；空物品清空该槽，数量固为1。
	 * 界外的{@code index}被忽略
	 */
	public static void set(ItemStack bag, int index, ItemStack entry) {
		if (index < 0 || index >= SLOTS) {
			return;
		}

		NonNullList<ItemStack> items = NonNullList.withSize(SLOTS, ItemStack.EMPTY);
		// Copying into a fresh nine-slot list keeps the other entries while one slot is replaced.
		contentsOf(bag).copyInto(items);
		items.set(index, entry.isEmpty() ? ItemStack.EMPTY : entry.copyWithCount(1));

		ItemContainerContents updated = ItemContainerContents.fromItems(items);
		if (updated.getSlots() == 0) {
			bag.remove(ModDataComponents.BAG_FILTER.get());// 过滤器全空时移除组件
		} else {
			bag.set(ModDataComponents.BAG_FILTER.get(), updated);
		}
	}

	/**
	 * 过滤器里非空条目之数
	 */
	public static int count(ItemStack bag) {
		return (int) contentsOf(bag).nonEmptyStream().count();
	}

	/**
	 * 过滤器里所有物品种类
	 */
	public static Iterable<ItemStack> entries(ItemStack bag) {
		return contentsOf(bag).nonEmptyItems();
	}
}
