/*
 * Moves a bird whose EggLayer countdown is inside the configured wait window to a nearby coop with
 * room for its egg, and lays there on arrival. canUse keeps its own search backoff in the parent's
 * nextStartTick field. tick lays through layInCoop, which puts the egg and optional feather into
 * the coop and only then restarts the bird's countdown, so a failed placement leaves the egg
 * pending.
 */
package com.telretra.bingagriculture.entity.ai;

import com.telretra.bingagriculture.Config;
import com.telretra.bingagriculture.block.entity.PoultryCoopBlockEntity;
import com.telretra.bingagriculture.registry.ModBlocks;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MoveToBlockGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.gameevent.GameEvent;

/**
 * 快要下蛋的家禽走向附近还有空位的家禽窝，走到就把蛋下进窝里。
 */
public class LayInCoopGoal extends MoveToBlockGoal {

    private final Animal bird;
    private final EggLayer layer;

    private static final double ACCEPTED_DISTANCE = 2.5;
    /** 找窝有额外开销，每 5 tick 重算一次路径就够了 */
    private static final int PATH_RECALC_INTERVAL = 5;
    /** 比普通移动略快，赶在下蛋前到窝 */
    private static final double SPEED_MODIFIER = 1.15;
    /** 没找到窝后隔这么多 tick 再搜 */
    private static final int FAILED_SEARCH_BACKOFF = 10;

    public LayInCoopGoal(Animal bird, EggLayer layer) {
        super(bird, SPEED_MODIFIER, Config.COOP_RADIUS.get(), Config.COOP_VERTICAL_RADIUS.get());
        this.bird = bird;
        this.layer = layer;
        setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean shouldRecalculatePath() {
        // tryTicks counts ticks since the goal started, so paths are recomputed at ticks 0, 5, 10
        // and so on.
        return tryTicks % PATH_RECALC_INTERVAL == 0;
    }

    @Override
    public boolean canUse() {
        if (!aboutToLay()) return false;
        // 跳过 MoveToBlockGoal 自己的 nextStartTick 退避，自管搜窝节流
        if (nextStartTick > 0) {
            nextStartTick--;
            return false;
        }
        // The counter must be cleared before super.canUse because the parent skips searching while
        // it is positive; the parent then writes its own long delay there, which the lines below
        // overwrite. Example: after a failed search, the next 10 calls return false and the 11th
        // searches again.
        nextStartTick = 0;
        if (super.canUse()) {
            nextStartTick = 0;
            return true;
        }
        nextStartTick = FAILED_SEARCH_BACKOFF;
        return false;
    }

    @Override
    public boolean canContinueToUse() {
        return aboutToLay() && super.canContinueToUse();
    }

    /** 快要下蛋：剩余 tick 在等待窗口内 */
    private boolean aboutToLay() {
        int ticks = layer.ticksUntilLay();
        // A countdown of 0 means the layer will not lay, so it never counts as about to lay.
        return ticks > 0 && ticks <= Config.COOP_WAIT_TICKS.get();
    }

    @Override
    public double acceptedDistance() {
        return ACCEPTED_DISTANCE;
    }

    @Override
    protected boolean isValidTarget(LevelReader level, BlockPos pos) {
        if (!level.getBlockState(pos).is(ModBlocks.POULTRY_COOP.get())) {
            return false;
        }
        // 只去还放得下这种蛋的窝
        return level.getBlockEntity(pos) instanceof PoultryCoopBlockEntity coop
                && coop.hasRoomFor(layer.egg());
    }

    @Override
    public void tick() {
        super.tick();
        if (isReachedTarget()) {
            layInCoop();
        }
    }

    private void layInCoop() {
        if (!(bird.level() instanceof ServerLevel level)) return;

        // 走过来的途中已不再临近下蛋就不下
        if (!aboutToLay()) return;

        if (!(level.getBlockEntity(blockPos) instanceof PoultryCoopBlockEntity coop)) return;

        // 先放进窝，放成了才重掷下蛋计时器
        ItemStack egg = new ItemStack(layer.egg());
        ItemStack feather = layer.feather() == null ? ItemStack.EMPTY : new ItemStack(layer.feather());
        // If layEgg refuses, nothing is reset and tick retries on later ticks while the goal stays
        // active.
        if (!coop.layEgg(bird.getRandom(), egg, feather)) return;
        layer.restartCycle();

        level.playSound(null, blockPos, SoundEvents.CHICKEN_EGG, SoundSource.NEUTRAL,
                1.0F, (level.getRandom().nextFloat() - level.getRandom().nextFloat()) * 0.2F + 1.0F);
        bird.gameEvent(GameEvent.ENTITY_PLACE);

        // 窝上冒几颗开心粒子
        level.sendParticles(ParticleTypes.HAPPY_VILLAGER,
                blockPos.getX() + 0.5, blockPos.getY() + 0.9, blockPos.getZ() + 0.5,
                4, 0.25, 0.1, 0.25, 0.02);
    }
}
