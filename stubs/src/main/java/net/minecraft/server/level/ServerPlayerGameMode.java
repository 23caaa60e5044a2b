// Stand-in for Minecraft 1.21.1's ServerPlayerGameMode: a player's block use, item use and block breaking on the server.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
    protected final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    public boolean isCreative() { return player.isCreative(); }

    /**
     * There is no spectator branch here. In Minecraft a spectator can only open the block's menu,
     * and otherwise the call passes.
     */
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        BlockState state = level.getBlockState(hit.getBlockPos());
        boolean holding = !player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty();
        if (!(player.isSecondaryUseActive() && holding)) {
            ItemInteractionResult itemResult = state.useItemOn(player.getItemInHand(hand), level, player, hand, hit);
            if (itemResult.consumesAction()) return itemResult.result();
            if (itemResult == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
                InteractionResult blockResult = state.useWithoutItem(level, player, hit);
                if (blockResult.consumesAction()) return blockResult;
            }
        }
        if (stack.isEmpty() || player.getCooldowns().isOnCooldown(stack.getItem())) return InteractionResult.PASS;
        int count = stack.getCount();
        InteractionResult useOnResult = stack.useOn(new UseOnContext(player, hand, hit));
        if (isCreative()) stack.setCount(count);
        return useOnResult;
    }

    /**
     * Unlike Minecraft, there is no spectator check, and a creative player's stack count and
     * damage are not restored after use.
     */
    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        if (player.getCooldowns().isOnCooldown(stack.getItem())) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> r = stack.use(level, player, hand);
        ItemStack result = r.getObject();
        if (result != stack) player.setItemInHand(hand, result);
        if (result.isEmpty()) player.setItemInHand(hand, ItemStack.EMPTY);
        return r.getResult();
    }

    public boolean destroyBlock(BlockPos pos) {
        Level level = player.level();
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) return false;
        BlockEntity be = level.getBlockEntity(pos);
        Block block = state.getBlock();
        BlockState destroyed = block.playerWillDestroy(level, pos, state, player);
        boolean removed = level.removeBlock(pos, false);
        if (removed) block.destroy(level, pos, destroyed);
        if (isCreative()) return true;
        ItemStack tool = player.getMainHandItem();
        ItemStack copy = tool.copy();
        tool.mineBlock(level, destroyed, pos, player);
        // Drops follow whenever the block was removed. Minecraft also requires
        // player.hasCorrectToolForDrops for the state.
        if (removed) block.playerDestroy(level, player, pos, destroyed, be, copy);
        return true;
    }
}
