/*
 * Shears that, when used on a shearable entity, shear it and other shearable living entities
 * within a configured radius, up to a configured maximum. Each shear costs one point of
 * durability. The clicked entity is always handled first. All shearing happens on the server,
 * while the client only returns SUCCESS. After at least one shear, an optional cooldown starts,
 * and with herding enabled each sheared animal is pushed away with a hurt animation.
 */
package com.telretra.bingagriculture.item;

import com.telretra.bingagriculture.Config;
import com.telretra.bingagriculture.entity.ai.ShearTemptGoal;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundHurtAnimationPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.IShearable;

public class BigShearsItem extends ShearsItem {

    /**
     * That is 119 uses.
     */
    public static final int DURABILITY = 7 * 17;

    /** Strength of the push that moves a sheared animal away from the player. */
    private static final double KNOCKBACK_STRENGTH = 0.5D;

    public BigShearsItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity entity, InteractionHand hand) {
        if (!(entity instanceof IShearable target) || !target.isShearable(player, stack, entity.level(), entity.blockPosition())) {
            // PASS lets other interactions run when the clicked entity cannot be sheared right
            // now.
            return InteractionResult.PASS;
        }

        if (player.getCooldowns().isOnCooldown(this)) {
            return InteractionResult.PASS;
        }

        Level level = entity.level();
        if (level.isClientSide) {
            // The client reports success without shearing, and the server does the actual work.
            return InteractionResult.SUCCESS;
        }

        int radius = Config.BIG_SHEARS_RADIUS.get();
        int maxTargets = Config.BIG_SHEARS_MAX_TARGETS.get();
        if (maxTargets <= 0) {
            // A configured maximum of zero or less removes the cap.
            maxTargets = Integer.MAX_VALUE;
        }

        int sheared = 0;
        for (LivingEntity victim : gatherTargets(level, player, entity, radius)) {
            // hurtAndBreak empties the stack when it breaks, which stops the loop. For example,
            // with 3 durability left and 5 sheep in range, only 3 are sheared.
            if (stack.isEmpty() || sheared >= maxTargets) {
                break;
            }
            // Neighbours were filtered only by type, so each one is checked for shearability here.
            if (!(victim instanceof IShearable shearable) || !shearable.isShearable(player, stack, level, victim.blockPosition())) {
                continue;
            }

            // onSheared changes the animal and yields its drops, so it only runs on targets that
            // currently accept shearing; each of those costs one durability.
            BlockPos pos = victim.blockPosition();
            List<ItemStack> drops = shearable.onSheared(player, stack, level, pos);
            for (ItemStack drop : drops) {
                shearable.spawnShearedDrop(level, pos, drop);
            }
            victim.gameEvent(GameEvent.SHEAR, player);

            ShearTemptGoal.markSheared(victim);
            nudgeAway(victim, player);

            // Passing the hand's slot lets the item break correctly when durability runs out.
            stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
            ++sheared;
        }
        if (sheared > 0) {
            // The cooldown starts only if something was sheared, so a use that shears nothing
            // leaves the player free to try again.
            startCooldown(player);
        }
        return sheared > 0 ? InteractionResult.SUCCESS : InteractionResult.PASS;
    }

    private void startCooldown(Player player) {
        int ticks = Config.BIG_SHEARS_COOLDOWN_TICKS.get();
        if (ticks > 0) {
            player.getCooldowns().addCooldown(this, ticks);
        }
    }

    private static void nudgeAway(LivingEntity victim, Player player) {
        if (!Config.BIG_SHEARS_HERD.get()) {
            return;
        }
        // The vector points from the victim toward the player, and knockback pushes against its
        // vector, so the animal moves away.
        victim.knockback(KNOCKBACK_STRENGTH, player.getX() - victim.getX(), player.getZ() - victim.getZ());

        // Plays the hurt animation on the pushed animal for watching clients.
        if (victim.level() instanceof ServerLevel serverLevel) {
            serverLevel.getChunkSource().broadcastAndSend(victim, new ClientboundHurtAnimationPacket(victim));
        }
    }

    private static List<LivingEntity> gatherTargets(Level level, Player player, LivingEntity clicked, int radius) {
        // The box grows by radius on every side, vertically too. For example, a radius of 3 adds 3
        // blocks in each direction.
        AABB area = clicked.getBoundingBox().inflate(radius);
        List<LivingEntity> nearby = level.getEntitiesOfClass(LivingEntity.class, area,
                e -> e != clicked && e.isAlive() && e instanceof IShearable);

        List<LivingEntity> targets = new ArrayList<>(nearby.size() + 1);
        // The clicked entity goes first, so with a maximum of 1 only it is sheared.
        targets.add(clicked);
        targets.addAll(nearby);
        return targets;
    }
}
