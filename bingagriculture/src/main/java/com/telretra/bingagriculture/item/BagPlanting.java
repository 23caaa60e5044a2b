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
 * Plants the contents of a storage bag over a square area. Each placement uses a single copy of the
 * seed, and whatever it consumed is taken back out of the bag before the next one.
 */
public final class BagPlanting {

    /** Lower rank is preferred: seeds are chosen before saplings. */
    private static final int RANK_SEED = 0;
    /**
     * Saplings rank after every item not tagged as a sapling, whatever the fit.
     */
    private static final int RANK_SAPLING = 1;

    private BagPlanting() {
    }

    /**
     * The stack to place, or {@link ItemStack#EMPTY} if the bag has nothing that could go down.
     *
     * <p>Each distinct plantable in the bag is tested against every position in the area; the lowest
     * rank wins, and within a rank the one that fits the most positions.
     */
    public static ItemStack chooseSeed(UseOnContext context, ItemStack bag, int radius) {
        List<BlockPos> patch = centreOutwards(context.getClickedPos(), radius);

        ItemStack best = ItemStack.EMPTY;
        int bestRank = Integer.MAX_VALUE;
        int bestFit = 0;

        for (ItemStack candidate : distinctPlantables(bag)) {
            int fit = 0;
            for (BlockPos pos : patch) {
                if (canPlaceAt(context, candidate, pos)) {
                    fit++;
                }
            }
            if (fit == 0) {
                continue;
            }

            int rank = rankOf(candidate);
            // Rank is compared before fit, so a seed fitting 3 positions beats a sapling fitting
            // 9. On equal rank and fit, the earlier item in the bag wins.
            if (rank < bestRank || rank == bestRank && fit > bestFit) {
                bestRank = rank;
                bestFit = fit;
                best = candidate;
            }
        }
        return best;
    }

    private static int rankOf(ItemStack candidate) {
        return candidate.is(ModItemTags.SAPLINGS) ? RANK_SAPLING : RANK_SEED;
    }

    /**
     * Plants {@code seed} centre-outwards while the bag still holds it and returns how many placements
     * succeeded.
     */
    public static int plant(UseOnContext context, ItemStack bag, ItemStack seed, int radius) {
        Level level = context.getLevel();
        Player player = context.getPlayer();
        // Without a player, no placement is attempted.
        if (player == null) {
            return 0;
        }

        Item item = seed.getItem();
        IItemHandlerModifiable handler = StorageBagItem.handlerOf(bag);
        // Counted once here, then reduced by each spent amount, so planting stops when the bag
        // runs out of this item.
        int remaining = countIn(handler, item);
        int planted = 0;

        for (BlockPos pos : centreOutwards(context.getClickedPos(), radius)) {
            if (remaining <= 0) {
                break;
            }
            // Each spot is checked again, because earlier placements can change the area.
            // Spawn-protected spots are skipped.
            if (!canPlaceAt(context, seed, pos) || isProtected(level, pos, player)) {
                continue;
            }

            // A fresh copy for each click, so useOn never changes the bag's stack directly.
            ItemStack inHand = seed.copy();
            InteractionResult result = inHand.useOn(new UseOnContext(
                    level, player, context.getHand(), inHand, hitOn(pos)));

            // Assumes a one-item stack: a count drop from 1 to 0 spends 1. If nothing was consumed
            // (as in creative mode), spent is 0 and nothing leaves the bag.
            int spent = 1 - inHand.getCount();
            if (spent > 0) {
                takeFrom(handler, item, spent);
                remaining -= spent;
            }
            // A placement is counted when the click reports success, whether or not an item was
            // spent.
            if (result.consumesAction()) {
                planted++;
            }
        }
        return planted;
    }

    /** One representative stack per block item, in bag order. */
    private static List<ItemStack> distinctPlantables(ItemStack bag) {
        IItemHandler handler = StorageBagItem.handlerOf(bag);
        Map<Item, ItemStack> seen = new LinkedHashMap<>();
        for (int slot = 0; slot < handler.getSlots(); slot++) {
            ItemStack stack = handler.getStackInSlot(slot);
            if (!stack.isEmpty() && stack.getItem() instanceof BlockItem) {
                // One item per type is enough for the placement checks; earlier slots win.
                seen.putIfAbsent(stack.getItem(), stack.copyWithCount(1));
            }
        }
        return new ArrayList<>(seen.values());
    }

    /** True if {@code candidate} could be placed by clicking the top of {@code target}. */
    private static boolean canPlaceAt(UseOnContext context, ItemStack candidate, BlockPos target) {
        if (!(candidate.getItem() instanceof BlockItem blockItem)) {
            return false;
        }

        Level level = context.getLevel();
        BlockPlaceContext place = new BlockPlaceContext(new UseOnContext(
                level, context.getPlayer(), context.getHand(), candidate, hitOn(target)));
        // BlockPlaceContext targets the clicked block if it is replaceable, and the block above it
        // otherwise.
        if (!place.canPlace()) {
            return false;
        }

        BlockState state = blockItem.getBlock().getStateForPlacement(place);
        if (state == null) {
            return false;
        }

        // The position actually used, which may be target or the block above it.
        BlockPos at = place.getClickedPos();
        if (wouldDrain(level, at, state, candidate)) {
            return false;
        }

        Player player = context.getPlayer();
        CollisionContext collision = player == null
                ? CollisionContext.empty()
                : CollisionContext.of(player);
        return state.canSurvive(level, at) && level.isUnobstructed(state, at, collision);
    }

    /**
     * True if placing would replace a fluid that the placed state does not keep, unless the item is
     * tagged as plantable in liquid.
     */
    private static boolean wouldDrain(Level level, BlockPos at, BlockState placed, ItemStack candidate) {
        FluidState fluid = level.getFluidState(at);
        if (fluid.isEmpty()) {
            return false;
        }
        // A placed state that keeps the same fluid, such as a waterlogged block, does not drain
        // it.
        if (placed.getFluidState().getType().isSame(fluid.getType())) {
            return false;
        }
        return !candidate.is(ModItemTags.PLANTABLE_IN_LIQUID);
    }

    /** The clicked block at radius 0, then each square ring around it out to {@code radius}. */
    private static List<BlockPos> centreOutwards(BlockPos centre, int radius) {
        // Sized for the full square: a radius of 2 gives 25 positions, as 1 + 8 + 16 across rings
        // 0, 1 and 2.
        List<BlockPos> positions = new ArrayList<>((2 * radius + 1) * (2 * radius + 1));
        for (int ring = 0; ring <= radius; ring++) {
            for (int dx = -ring; dx <= ring; dx++) {
                for (int dz = -ring; dz <= ring; dz++) {
                    // Only cells on the ring's edge, so each position is added exactly once.
                    if (Math.max(Math.abs(dx), Math.abs(dz)) == ring) {
                        positions.add(centre.offset(dx, 0, dz));
                    }
                }
            }
        }
        return positions;
    }

    /** A simulated click on the top face of {@code pos}. */
    private static BlockHitResult hitOn(BlockPos pos) {
        // The bottom centre of the block above is the centre of this block's top face.
        return new BlockHitResult(Vec3.atBottomCenterOf(pos.above()), Direction.UP, pos, false);
    }

    private static boolean isProtected(Level level, BlockPos pos, Player player) {
        // Without a server, nothing is treated as protected.
        MinecraftServer server = level.getServer();
        return server != null
                && level instanceof ServerLevel serverLevel
                && server.isUnderSpawnProtection(serverLevel, pos, player);
    }

    private static int countIn(IItemHandler handler, Item item) {
        int total = 0;
        for (int slot = 0; slot < handler.getSlots(); slot++) {
            ItemStack stack = handler.getStackInSlot(slot);
            if (stack.is(item)) {
                total += stack.getCount();
            }
        }
        return total;
    }

    private static void takeFrom(IItemHandlerModifiable handler, Item item, int count) {
        for (int slot = 0; slot < handler.getSlots() && count > 0; slot++) {
            if (!handler.getStackInSlot(slot).is(item)) {
                continue;
            }
            // Takes up to the amount still owed from each matching slot until it is paid.
            count -= handler.extractItem(slot, count, false).getCount();
        }
    }
}
