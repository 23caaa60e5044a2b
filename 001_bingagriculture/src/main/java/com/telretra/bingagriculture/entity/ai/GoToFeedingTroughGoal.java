package com.telretra.bingagriculture.entity.ai;

import com.telretra.bingagriculture.Config;
import com.telretra.bingagriculture.block.entity.FeedingTroughBlockEntity;
import com.telretra.bingagriculture.registry.ModBlocks;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.goal.MoveToBlockGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

/** Adult animals walk to a nearby feeding trough, eat from it and enter love mode. */
public class GoToFeedingTroughGoal extends MoveToBlockGoal {

    /** Distance from the trough at which the animal counts as arrived and may eat. */
    private static final double ACCEPTED_DISTANCE = 2.0;

    private final Animal animal;
    /**
     * Measured in game ticks. It starts at 0, so a new goal is not on cooldown.
     */
    private long nextEatTime;
    /** Ticks left before {@link #canUse} scans for a trough again. */
    private int recheckCooldown;

    /** How many ticks a computed {@link Census} is reused before it is counted again. */
    private static final int CENSUS_CACHE_TICKS = 20;
    private long censusTime = Long.MIN_VALUE;
    @Nullable
    private Census cachedCensus;

    public GoToFeedingTroughGoal(Animal animal) {
        // The search range is fixed when the goal is built, while census() reads the radius again
        // on each count.
        super(animal, 1.0D, Config.TROUGH_RADIUS.get(), Config.TROUGH_VERTICAL_RADIUS.get());
        this.animal = animal;
    }

    @Override
    public boolean canUse() {
        // Eat cooldown gate first (cheap): after eating there's no point chasing another trough for a while.
        if (onEatCooldown()) {
            return false;
        }
        // The cooldown counts down only while canUse is being polled.
        if (recheckCooldown > 0) {
            recheckCooldown--;
            return false;
        }
        // Random jitter spreads retries across 40-79 ticks so idle mobs don't align their trough scans.
        recheckCooldown = 40 + animal.getRandom().nextInt(40);

        if (!canBenefitFromFood()) {
            return false;
        }
        // Zero makes the next super.canUse scan immediately.
        this.nextStartTick = 0; // Search right away instead of waiting for the vanilla start delay.
        if (!super.canUse()) {
            return false;
        }
        // super.canUse has already set blockPos to a trough that passes isValidTarget. This adds
        // the population and partner checks.
        return troughWillFeed(this.blockPos);
    }

    @Override
    public boolean canContinueToUse() {
        // After setInLove, canFallInLove turns false, so the goal ends once the animal has eaten.
        return !onEatCooldown() && canBenefitFromFood() && super.canContinueToUse();
    }

    private boolean onEatCooldown() {
        return animal.level().getGameTime() < nextEatTime;
    }

    @Override
    public double acceptedDistance() {
        return ACCEPTED_DISTANCE;
    }

    @Override
    protected boolean isValidTarget(LevelReader level, BlockPos pos) {
        if (!level.getBlockState(pos).is(ModBlocks.FEEDING_TROUGH.get())) {
            return false;
        }
        return level.getBlockEntity(pos) instanceof FeedingTroughBlockEntity trough
                && trough.matchesTarget(animal)
                && trough.hasFoodFor(animal);
    }

    @Override
    public void tick() {
        super.tick();
        if (isReachedTarget()) {
            tryEat();
        }
    }

    private boolean canBenefitFromFood() {
        // Age 0 means the animal is an adult with no breeding cooldown; age turns positive after
        // it breeds.
        return !animal.isBaby() && animal.getAge() == 0 && animal.canFallInLove();
    }

    private boolean troughWillFeed(BlockPos troughPos) {
        if (!(animal.level().getBlockEntity(troughPos) instanceof FeedingTroughBlockEntity trough)) {
            return false;
        }
        // A trough not set for this animal feeds it nothing, so never path the animal to it.
        if (!trough.matchesTarget(animal)) {
            return false;
        }
        Census census = census(troughPos);

        // A max of 0 or less means no cap.
        int max = trough.getMaxAnimals();
        // Every same-type animal in the box counts, this one included when it is inside.
        if (max > 0 && census.total() >= max) {
            return false;
        }

        // Only feed when enough breedable animals of the same species are nearby.
        if (census.breedable() < Config.TROUGH_MIN_BREEDING_PARTNERS.get()) {
            return false;
        }
        return true;
    }

    /**
     * Counts same-species animals around {@code troughPos} and how many of them can breed (adult and either in love,
     * or at age 0 and able to fall in love). The result is cached for {@link #CENSUS_CACHE_TICKS} ticks.
     */
    private Census census(BlockPos troughPos) {
        long now = animal.level().getGameTime();
        // The cache depends only on time, so a count made for one troughPos is reused for any
        // trough within the window.
        if (cachedCensus != null && now - censusTime < CENSUS_CACHE_TICKS) {
            return cachedCensus;
        }
        int radius = Config.TROUGH_RADIUS.get();
        int vertical = Config.TROUGH_VERTICAL_RADIUS.get();
        // For example, radius 8 and vertical 4 give a box 17 wide, 9 tall and 17 deep, centred on
        // the trough's block.
        AABB box = new AABB(troughPos).inflate(radius, vertical, radius);
        List<Animal> sameSpecies = animal.level().getEntitiesOfClass(Animal.class, box, entity -> entity.getType() == animal.getType());
        int breedable = 0;
        for (Animal other : sameSpecies) {
            if (isBreedingCandidate(other)) {
                breedable++;
            }
        }
        this.censusTime = now;
        this.cachedCensus = new Census(sameSpecies.size(), breedable);
        return this.cachedCensus;
    }

    private static boolean isBreedingCandidate(Animal candidate) {
        if (candidate.isBaby()) {
            return false;
        }
        return candidate.isInLove() || ((candidate.getAge() == 0) && candidate.canFallInLove());
    }

    private record Census(int total, int breedable) {
    }

    private void tryEat() {
        if (onEatCooldown()) {
            return;
        }
        // Feeding, sounds and particles happen on the server only.
        if (!(animal.level() instanceof ServerLevel level)) {
            return;
        }
        if (!(level.getBlockEntity(this.blockPos) instanceof FeedingTroughBlockEntity trough)) {
            return;
        }
        // These are checked again because the trough or the animals may have changed while the
        // animal was walking.
        if (!canBenefitFromFood() || !troughWillFeed(this.blockPos)) {
            return;
        }
        ItemStack eaten = trough.takeFoodFor(animal);
        if (eaten.isEmpty()) {
            return;
        }

        // Put the animal in love as if a player had fed it.
        animal.setInLove(null);
        // Seconds become ticks at 20 per second, using long arithmetic; for example, 30 s gives
        // 600 ticks.
        nextEatTime = level.getGameTime() + Config.TROUGH_FEED_COOLDOWN_SECONDS.get() * 20L;
        level.playSound(null, animal.blockPosition(), SoundEvents.GENERIC_EAT, SoundSource.NEUTRAL, 0.8f,
                1.0f + (level.getRandom().nextFloat() * 0.2f));
        level.sendParticles(new ItemParticleOption(ParticleTypes.ITEM, eaten), animal.getX(), animal.getEyeY(), animal.getZ(),
                6, 0.15, 0.1, 0.15, 0.03);
    }
}
