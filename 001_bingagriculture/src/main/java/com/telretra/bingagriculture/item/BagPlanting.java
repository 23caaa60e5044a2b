/*
 * Plants many block items from a bag in one use. chooseSeed scans the bag's distinct block items
 * and picks one, and plant then places copies of that item over a square of cells around the
 * clicked block. Both methods walk the same centre-outwards order from centreOutwards and judge
 * each cell with canPlaceAt, which builds a simulated top-face click through hitOn. plant also
 * skips spawn-protected cells and places each item through the item's own useOn with a one-item
 * copy. It then takes from the bag only what that copy actually lost.
 */
package com.telretra.bingagriculture.item;

import com.telretra.bingagriculture.registry.ModItemTags;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

/**
 * 袋子批量种植的逻辑
 *
 * <p>以点击位置为中心、由内向外，把袋中选定的可种方块物品逐格种下。
 * 跳过放不下、会排走液体或处于出生点保护区的格子。</p>
 */
public final class BagPlanting {

	/** 选种优先级：普通种子在前，树苗在后 */
	private static final int RANK_SEED = 0;
	/**
	 * Saplings rank 1, so any placeable non-sapling at rank 0 beats them, however many cells each
	 * one fits.
	 */
	private static final int RANK_SAPLING = 1;

	private BagPlanting() {
	}

	// ==================== 选种 ====================

	/**
	 * 从袋中不同的可放置方块物品里选出要种的一种。
	 *
	 * <p>每种物品都在范围内逐格试放；一格都放不下的跳过。
	 * 优先级低的（非{@link ModItemTags#SAPLINGS}）优先，同级时选能放下格数最多的。
	 * 都放不下时返回空物品。</p>
	 */
	public static ItemStack chooseSeed(UseOnContext context, ItemStack bagStack, int radius) {
		// For radius 1 the order is the clicked cell first and then its 8 neighbours, 9 cells in
		// all.
		List<BlockPos> cells = centreOutwards(context.getClickedPos(), radius);
		ItemStack best = ItemStack.EMPTY;
		// Starting at MAX_VALUE lets the first placeable item always win. Because the count test
		// is strict, a tie in both rank and count keeps the earlier item.
		int bestRank = Integer.MAX_VALUE;
		int bestCount = 0;

		for (ItemStack probe : distinctPlantables(bagStack)) {
			int canPlace = 0;
			for (BlockPos cell : cells) {
				if (canPlaceAt(context, probe, cell)) {
					canPlace++;
				}
			}
			if (canPlace == 0) {
				continue;// 一格都放不下
			}

			int rank = rankOf(probe);
			// Example: seeds that fit 5 cells beat a sapling that fits 9 cells, because they have
			// the lower rank. Between two seeds that fit 5 and 7 cells, the one that fits 7 wins.
			if (rank < bestRank || (rank == bestRank && canPlace > bestCount)) {
				bestRank = rank;
				bestCount = canPlace;
				best = probe;
			}
		}

		return best;
	}

	/** 选种优先级：{@link ModItemTags#SAPLINGS}为树苗，其余为种子 */
	private static int rankOf(ItemStack probe) {
		return probe.is(ModItemTags.SAPLINGS) ? RANK_SAPLING : RANK_SEED;
	}

	// ==================== 种植 ====================

	/**
	 * 在{@code radius}范围内由中心向外种下{@code seed}，从袋中扣除实际用掉的数量，
	 * 返回成功种下的格数。没有玩家时不种植。
	 */
	public static int plant(UseOnContext context, ItemStack bagStack, ItemStack seed, int radius) {
		Level level = context.getLevel();
		Player player = context.getPlayer();
		if (player == null) {
			return 0;// 没有玩家时不种植
		}

		Item seedItem = seed.getItem();
		IItemHandlerModifiable handler = StorageBagItem.handlerOf(bagStack);
		// This is the total of this item across all bag slots. The loop stops once it reaches
		// zero, so planting never uses more than the bag holds.
		int remaining = countIn(handler, seedItem);
		int placed = 0;

		for (BlockPos cell : centreOutwards(context.getClickedPos(), radius)) {
			if (remaining <= 0) {
				break;
			} else if (!canPlaceAt(context, seed, cell) || isProtected(level, cell, player)) {
				continue;
			}

			// The copy keeps useOn from touching the passed-in stack. With a one-item seed, as
			// chooseSeed returns, spent comes out 1 when placement shrinks the copy and 0 when it
			// does not.
			ItemStack proxy = seed.copy();
			InteractionResult result = proxy.useOn(new UseOnContext(level, player, context.getHand(), proxy, hitOn(cell)));

			// 按副本实际减少的数量从袋中扣除
			int spent = 1 - proxy.getCount();
			if (spent > 0) {
				takeFrom(handler, seedItem, spent);
				remaining -= spent;
			}
			// placed counts the uses the item reported as consumed, which is tracked apart from
			// how many items left the bag.
			if (result.consumesAction()) {
				placed++;
			}
		}

		return placed;
	}

	/** 袋中每种可放置方块物品各取一个（保持首次出现的顺序） */
	private static List<ItemStack> distinctPlantables(ItemStack bagStack) {
		IItemHandler handler = StorageBagItem.handlerOf(bagStack);
		// LinkedHashMap keeps first-seen order, and putIfAbsent keeps only the first stack of each
		// item, so a full tie in chooseSeed goes to the item in the earliest slot.
		Map<Item, ItemStack> seen = new LinkedHashMap<>();
		for (int slot = 0; slot < handler.getSlots(); slot++) {
			ItemStack inBag = handler.getStackInSlot(slot);
			if (!inBag.isEmpty() && inBag.getItem() instanceof BlockItem) {
				seen.putIfAbsent(inBag.getItem(), inBag.copyWithCount(1));
			}
		}
		return new ArrayList<>(seen.values());
	}

	/**
	 * 用{@code probe}模拟一次在{@code pos}上表面的放置：检查能否放置、方块能否存活、
	 * 是否被实体阻挡，以及是否会排走液体
	 */
	private static boolean canPlaceAt(UseOnContext context, ItemStack probe, BlockPos pos) {
		if (!(probe.getItem() instanceof BlockItem blockItem)) {
			return false;
		}

		Level level = context.getLevel();
		// Wraps the simulated top-face click so the block item's own placement rules run without
		// placing anything.
		BlockPlaceContext placeContext = new BlockPlaceContext(new UseOnContext(level, context.getPlayer(), context.getHand(), probe, hitOn(pos)));
		if (!placeContext.canPlace()) {
			return false;
		}

		BlockState placedState = blockItem.getBlock().getStateForPlacement(placeContext);
		if (placedState == null) {
			return false;
		}

		// The context's clicked position is where the block would really go. That is the clicked
		// cell itself when its block can be replaced, and otherwise the cell above it.
		BlockPos realPos = placeContext.getClickedPos();
		if (wouldDrain(level, realPos, placedState, probe)) {
			return false;
		}

		Player player = context.getPlayer();
		// With no player, an empty collision context is used for the obstruction test.
		CollisionContext collision = player == null ? CollisionContext.empty() : CollisionContext.of(player);
		return placedState.canSurvive(level, realPos) && level.isUnobstructed(placedState, realPos, collision);
	}

	/**
	 * 放下{@code placedState}会替换掉{@code pos}处的液体时返回true，
	 * 除非物品在{@link ModItemTags#PLANTABLE_IN_LIQUID}中
	 */
	private static boolean wouldDrain(Level level, BlockPos pos, BlockState placedState, ItemStack probe) {
		FluidState field = level.getFluidState(pos);
		if (field.isEmpty()) {
			return false;// 此处没有液体
		}
		// Example: a placement state that itself holds water, such as a waterlogged block, keeps
		// the water and does not count as draining it.
		if (placedState.getFluidState().getType().isSame(field.getType())) {
			return false;// 放下的方块本身含同种液体
		}
		return !probe.is(ModItemTags.PLANTABLE_IN_LIQUID);
	}

	/**
	 * 以{@code centre}为中心逐圈向外列出的位置，覆盖{@code (2r+1)^2}格；
	 * {@code radius=0}时只有中心点
	 */
	private static List<BlockPos> centreOutwards(BlockPos centre, int radius) {
		// The capacity is the full square, so radius 2 gives 5 by 5, which is 25 cells.
		List<BlockPos> cells = new ArrayList<>((2 * radius + 1) * (2 * radius + 1));

		for (int ring = 0; ring <= radius; ring++) {
			for (int dx = -ring; dx <= ring; dx++) {
				for (int dz = -ring; dz <= ring; dz++) {
					// Each ring scans its whole square but keeps only the cells whose larger
					// offset equals the ring. Ring 1 adds 8 cells and ring 2 adds 16, and no cell
					// appears twice.
					if (Math.max(Math.abs(dx), Math.abs(dz)) == ring) {
						// Only x and z change, so every cell stays at the clicked block's height.
						cells.add(centre.offset(dx, 0, dz));
					}
				}
			}
		}

		return cells;
	}

	/**
	 * 模拟点击{@code pos}上表面的点击数据，用于放置
	 */
	private static BlockHitResult hitOn(BlockPos pos) {
		// The hit point is the centre of the top face of pos, clicked from above.
		return new BlockHitResult(Vec3.atBottomCenterOf(pos.above()), Direction.UP, pos, false);
	}

	/**
	 * 该格对玩家是否处于出生点保护区
	 */
	private static boolean isProtected(Level level, BlockPos pos, Player player) {
		MinecraftServer server = level.getServer();
		// When there is no server or the level is not a ServerLevel, a cell is never treated as
		// protected.
		return server != null && level instanceof ServerLevel serverLevel && server.isUnderSpawnProtection(serverLevel, pos, player);
	}

	// ==================== 袋内物品 ====================

	/** 统计袋里{@code item}的总量 */
	private static int countIn(IItemHandler handler, Item item) {
		int total = 0;
		for (int slot = 0; slot < handler.getSlots(); slot++) {
			ItemStack stored = handler.getStackInSlot(slot);
			if (stored.is(item)) {
				total += stored.getCount();
			}
		}
		return total;
	}

	/** 从袋里取出共{@code amount}个{@code item}，不够时取尽为止 */
	private static void takeFrom(IItemHandlerModifiable handler, Item item, int amount) {
		for (int slot = 0; slot < handler.getSlots() && amount > 0; slot++) {
			if (!handler.getStackInSlot(slot).is(item)) {
				continue;
			}
			// extractItem returns what it actually took, so amount drops by that count and the
			// loop ends once it reaches zero. If supply runs short, everything found is taken.
			amount -= handler.extractItem(slot, amount, false).getCount();
		}
	}
}
