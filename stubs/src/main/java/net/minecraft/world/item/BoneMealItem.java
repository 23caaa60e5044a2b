// Stand-in for Minecraft 1.21.1's BoneMealItem: grows a bonemealable block one step.
package net.minecraft.world.item;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;

public class BoneMealItem extends Item {
    public BoneMealItem(Properties properties) { super(properties); }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        // Vanilla, failing here, also tries growing water plants beside the clicked face, and on
        // success plays particles; this stub does neither.
        return applyBonemeal(context.getItemInHand(), level, context.getClickedPos(), context.getPlayer()) ? InteractionResult.sidedSuccess(level.isClientSide) : InteractionResult.PASS;
    }

    public static boolean applyBonemeal(ItemStack stack, Level level, BlockPos pos, @Nullable Player player) {
        BlockState state = level.getBlockState(pos);
        if (state.getBlock() instanceof BonemealableBlock b && b.isValidBonemealTarget(level, pos, state)) {
            if (level instanceof ServerLevel server) {
                if (b.isBonemealSuccess(level, level.getRandom(), pos, state)) b.performBonemeal(server, level.getRandom(), pos, state);
                stack.shrink(1);
            }
            return true;
        }
        return false;
    }
}
