package com.telretra.bingagriculture.item;

import com.telretra.bingagriculture.Config;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundHurtAnimationPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.IShearable;

/**
 * Huge shears that shear an entire herd at once. Shearing any {@link IShearable} also shears nearby
 * shearable mobs within {@link Config#BIG_SHEARS_RADIUS}. Each head sheared costs a point of
 * durability, so the tool still wears down.
 */
public class BigShearsItem extends ShearsItem {
    public static final int DURABILITY = 119;

    private static final double KNOCKBACK_STRENGTH = 0.5D;

    public BigShearsItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity entity, InteractionHand hand) {
        if (!(entity instanceof IShearable shearable) || !shearable.isShearable(player, stack, entity.level(), entity.blockPosition())) {
            return InteractionResult.PASS;
        }
        // While cooling down the click passes on, so nothing is sheared and no durability is used.
        if (player.getCooldowns().isOnCooldown(this)) {
            return InteractionResult.PASS;
        }
        Level level = entity.level();
        // Client mirrors the server's swing immediately; cooldown + shearing only run server-side.
        if (level.isClientSide) {
            return InteractionResult.SUCCESS;
        }

        int radius = Config.BIG_SHEARS_RADIUS.get();
        int maxTargets = Config.BIG_SHEARS_MAX_TARGETS.get();
        // A cap of zero or less means no limit on heads per use.
        int remaining = maxTargets > 0 ? maxTargets : Integer.MAX_VALUE;
        int sheared = 0;

        // The clicked entity goes first, then nearby shearables (never the clicked one twice).
        for (LivingEntity target : gatherTargets(level, player, entity, radius)) {
            // Stop early if the tool breaks or the per-use target cap is reached.
            if (stack.isEmpty() || remaining <= 0) {
                break;
            }
            // Each target is checked again with this player and tool, and mobs without wool are
            // skipped without costing durability.
            if (!(target instanceof IShearable targetShearable) || !targetShearable.isShearable(player, stack, level, target.blockPosition())) {
                continue;
            }
            BlockPos at = target.blockPosition();
            List<ItemStack> drops = targetShearable.onSheared(player, stack, level, at);
            for (ItemStack drop : drops) {
                targetShearable.spawnShearedDrop(level, at, drop);
            }
            target.gameEvent(GameEvent.SHEAR, player);
            nudgeAway(target, player);
            // One point of durability per head. When the tool breaks the stack becomes empty and
            // the loop stops.
            stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
            sheared++;
            remaining--;
        }
        // The cooldown starts only when something was sheared, so a miss costs nothing.
        if (sheared > 0) {
            startCooldown(player);
        }
        return sheared > 0 ? InteractionResult.SUCCESS : InteractionResult.PASS;
    }

    /** Cooldown on the tool itself. 0 disables it. */
    private void startCooldown(Player player) {
        int cooldown = Config.BIG_SHEARS_COOLDOWN_TICKS.get();
        if (cooldown > 0) {
            player.getCooldowns().addCooldown(this, cooldown);
        }
    }

    /**
     * Knocks the sheared mob away from the player and plays its hurt animation. No-op when herding
     * is disabled.
     */
    private static void nudgeAway(LivingEntity target, Player player) {
        if (!Config.BIG_SHEARS_HERD.get()) {
            return;
        }
        // knockback pushes against the given direction, so passing the vector toward the player
        // moves the mob away from them.
        target.knockback(KNOCKBACK_STRENGTH, player.getX() - target.getX(), player.getZ() - target.getZ());
        if (target.level() instanceof ServerLevel serverLevel) {
            // Sends the hurt animation to clients tracking the mob, since knockback alone does not
            // play it.
            serverLevel.getChunkSource().broadcastAndSend(target, new ClientboundHurtAnimationPacket(target));
        }
    }

    /** The clicked entity followed by nearby shearable entities, never including the clicked one twice. */
    private static List<LivingEntity> gatherTargets(Level level, Player player, LivingEntity clicked, int radius) {
        // The area is a box grown by radius blocks on every axis, including height, not a sphere.
        // A radius of 0 takes only mobs touching the clicked one.
        AABB box = clicked.getBoundingBox().inflate(radius);
        // This filter only checks the type, so whether each mob still has wool is tested in the
        // loop.
        List<LivingEntity> nearby = level.getEntitiesOfClass(LivingEntity.class, box,
                e -> e != clicked && e.isAlive() && e instanceof IShearable);
        List<LivingEntity> ordered = new ArrayList<>(nearby.size() + 1);
        ordered.add(clicked);
        ordered.addAll(nearby);
        return ordered;
    }
}
