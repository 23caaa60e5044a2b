/*
 * Lets a turtle that carries an egg walk to a nearby poultry coop with room for turtle eggs and
 * store one to four eggs there. canUse rolls the configured chance once per egg and caches the
 * result in useCoop. When a search finds no coop, it waits a fixed back-off before searching
 * again. Once the parent goal reports the coop reached, tick calls layInCoop. That method stores
 * the eggs and possibly a turtle helmet, clears the egg flag through the bound method handle and
 * resets the per-egg decision.
 */
package com.telretra.bingagriculture.entity.ai;

import com.telretra.bingagriculture.Config;
import com.telretra.bingagriculture.block.entity.PoultryCoopBlockEntity;
import com.telretra.bingagriculture.registry.ModBlocks;
import com.mojang.logging.LogUtils;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MoveToBlockGoal;
import net.minecraft.world.entity.animal.Turtle;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.gameevent.GameEvent;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

public class TurtleNestInCoopGoal extends MoveToBlockGoal {

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final double SPEED_MODIFIER = 1.0D;
    private static final double ACCEPTED_DISTANCE = 2.5D;
    /**
     * Number of canUse calls skipped after a search that finds no coop; nextStartTick counts it
     * down by one per call.
     */
    private static final int FAILED_SEARCH_BACKOFF = 40;

    /**
     * {@code Turtle.setHasEgg} is private, so it is bound once via reflection; if that ever fails we
     * keep this {@code null} and turn the whole goal off rather than crash the game.
     */
    @Nullable
    private static final MethodHandle SET_HAS_EGG = find();

    private final Turtle turtle;

    /** Decided once per egg: whether this clutch is laid into a coop. */
    @Nullable
    private Boolean useCoop;

    public TurtleNestInCoopGoal(Turtle turtle) {
        // The search radii are read from config once, here, so a changed value only affects goals
        // built afterwards.
        super(turtle, SPEED_MODIFIER, Config.COOP_TURTLE_RADIUS.get(), Config.COOP_VERTICAL_RADIUS.get());
        this.turtle = turtle;
        // Replaces the flags set by the parent constructor with MOVE alone, so goals that hold
        // other flags can keep running alongside.
        this.setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    @Nullable
    private static MethodHandle find() {
        try {
            Method method = Turtle.class.getDeclaredMethod("setHasEgg", boolean.class);
            method.setAccessible(true);
            return MethodHandles.lookup().unreflect(method);
        } catch (ReflectiveOperationException | RuntimeException e) {
            LOGGER.warn("Turtle#setHasEgg not reachable ({}); turtles will not use poultry coops.", e.toString());
            return null;
        }
    }

    /** Whether the egg flag can be cleared, and so whether this goal can work at all. */
    public static boolean available() {
        return SET_HAS_EGG != null;
    }

    @Override
    public boolean canUse() {
        if (!this.turtle.hasEgg()) {
            // Without an egg the cached decision is dropped, so the next egg is rolled afresh.
            this.useCoop = null;
            return false;
        }
        if (this.useCoop == null) {
            // nextInt(100) yields 0 to 99, so a chance of 30 passes on 30 of 100 values; 0 never
            // passes and 100 or more always does.
            this.useCoop = this.turtle.getRandom().nextInt(100) < Config.COOP_TURTLE_CHANCE.get();
        }
        if (!this.useCoop) {
            return false;
        }
        if (this.nextStartTick > 0) {
            // This is the back-off countdown; no block search runs while it is above zero.
            --this.nextStartTick;
            return false;
        }
        if (super.canUse()) {
            // The parent canUse leaves its own start delay in nextStartTick, so it is cleared here
            // on success.
            this.nextStartTick = 0;
            return true;
        }
        // After a failed search the parent's delay is overwritten with the fixed back-off.
        this.nextStartTick = FAILED_SEARCH_BACKOFF;
        return false;
    }

    @Override
    public boolean canContinueToUse() {
        // Stops as soon as the egg flag is gone, for example after layInCoop has cleared it.
        return this.turtle.hasEgg() && super.canContinueToUse();
    }

    @Override
    public boolean shouldRecalculatePath() {
        // tryTicks is advanced by the parent tick, so the path is rebuilt every 10 ticks spent
        // trying.
        return this.tryTicks % 10 == 0;
    }

    @Override
    public double acceptedDistance() {
        // The parent's reach check uses this distance, so the coop counts as reached from 2.5
        // blocks away.
        return ACCEPTED_DISTANCE;
    }

    @Override
    protected boolean isValidTarget(LevelReader level, BlockPos pos) {
        // The parent also calls this while the goal runs, so a coop that fills up or is broken
        // ends the goal.
        return level.getBlockState(pos).is(ModBlocks.POULTRY_COOP.get())
                && level.getBlockEntity(pos) instanceof PoultryCoopBlockEntity coop
                && coop.hasRoomFor(Items.TURTLE_EGG);
    }

    @Override
    public void tick() {
        super.tick();
        // isReachedTarget is updated by super.tick, so it must run first.
        if (this.isReachedTarget()) {
            this.layInCoop();
        }
    }

    private void layInCoop() {
        // The egg flag is checked again because tick keeps calling this method every tick the
        // turtle is at the coop.
        if (!(this.turtle.level() instanceof ServerLevel level) || SET_HAS_EGG == null || !this.turtle.hasEgg()) {
            return;
        }
        if (!(level.getBlockEntity(this.blockPos) instanceof PoultryCoopBlockEntity coop)) {
            return;
        }

        // The egg count is rolled as 1 to 4, and smaller counts are tried until store accepts one.
        // For example, a roll of 3 that store rejects is retried as 2. If every count is rejected,
        // the turtle keeps its egg.
        int eggs = this.turtle.getRandom().nextInt(4) + 1;
        while (eggs > 0 && !coop.store(new ItemStack(Items.TURTLE_EGG, eggs))) {
            --eggs;
        }
        if (eggs == 0) {
            return;
        }

        int shellChance = Config.COOP_TURTLE_SHELL_CHANCE.get();
        // The helmet roll is independent of the egg count, and its store result is not checked.
        if (shellChance > 0 && this.turtle.getRandom().nextInt(100) < shellChance) {
            coop.store(new ItemStack(Items.TURTLE_HELMET));
        }

        try {
            SET_HAS_EGG.invoke(this.turtle, false);
        } catch (Throwable t) {
            LOGGER.error("Turtle#setHasEgg failed", t);
        }
        // Puts the turtle into love mode for 600 ticks.
        this.turtle.setInLoveTime(600);
        // Clears the per-egg decision so that the next egg is rolled again.
        this.useCoop = null;
        level.playSound(null, this.blockPos, SoundEvents.TURTLE_LAY_EGG, SoundSource.BLOCKS, 0.3F,
                0.9F + level.random.nextFloat() * 0.2F);
        // Emits BLOCK_CHANGE at the coop, attributed to the turtle, so game-event listeners can
        // react to the laying.
        level.gameEvent(GameEvent.BLOCK_CHANGE, this.blockPos, GameEvent.Context.of(this.turtle));
    }
}
