// Stand-in for NeoForge 21.1's ShearsItem: shears any IShearable entity it is used on.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.Tool;
import net.neoforged.neoforge.common.IShearable;

public class ShearsItem extends Item {
    public ShearsItem(Properties properties) { super(properties); }

    public static Tool createToolProperties() { return new Tool(1.0F, 1); }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity entity, InteractionHand hand) {
        if (!(entity instanceof IShearable target)) return InteractionResult.PASS;
        BlockPos pos = entity.blockPosition();
        boolean client = entity.level().isClientSide;
        if (!target.isShearable(player, stack, entity.level(), pos)) return InteractionResult.PASS;
        for (ItemStack drop : target.onSheared(player, stack, entity.level(), pos)) if (!client) target.spawnShearedDrop(entity.level(), pos, drop);
        // NeoForge also emits the shear game event from the entity before damaging the shears;
        // this stub does not.
        stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
        return InteractionResult.sidedSuccess(client);
    }
}
