/*
 * Sends an adult animal that can fall in love to a nearby feeding trough holding its food; on
 * arrival it eats one portion and enters love mode with no player. canUse throttles itself with a
 * random recheck delay and an eat cooldown, then lets the parent's block search pick a trough
 * through isValidTarget. troughWillFeed then compares a cached same-species head count with the
 * trough's cap and the minimum partner count. tick eats once the target is reached, repeating
 * those checks first.
 */
package com.telretra.bingagriculture.entity.ai;

import com.telretra.bingagriculture.Config;
import com.telretra.bingagriculture.block.entity.FeedingTroughBlockEntity;
import com.telretra.bingagriculture.registry.ModBlocks;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MoveToBlockGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

/**
 * 能繁殖的动物走向附近装有它食物的饲料槽，吃到后按原版规则进入求偶。
 */
public class GoToFeedingTroughGoal extends MoveToBlockGoal {
    private static final double ACCEPTED_DISTANCE = 2.0;

    private final Animal animal;
    /**
     * Game time; it stays 0 until the first meal, so onEatCooldown is false from the start.
     */
    private long nextEatTime;     // 下次可以再吃的游戏时间
    /** canUse 的重查冷却 */
    private int recheckCooldown;
    /** 群体构成快照——范围扫描较贵，缓存 1 秒 */
    private static final int CENSUS_CACHE_TICKS = 20;
    /**
     * Long.MIN_VALUE together with a null cachedCensus forces a fresh scan on the first call.
     */
    private long censusTime = Long.MIN_VALUE;
    @Nullable private Census cachedCensus;

    public GoToFeedingTroughGoal(Animal animal) {
        // 搜索范围与竖向范围读饲料槽的配置
        super(animal, 1.0, Config.TROUGH_RADIUS.get(), Config.TROUGH_VERTICAL_RADIUS.get());
        this.animal = animal;
        setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (onEatCooldown()) return false;
        if (recheckCooldown > 0) {
            recheckCooldown--;
            return false;
        }
        // Re-armed before the costlier checks, so whatever the outcome, the next 40 to 79 canUse
        // calls return false before another attempt.
        recheckCooldown = 40 + animal.getRandom().nextInt(40);
        if (!canBenefitFromFood()) return false;
        // 跳过 MoveToBlockGoal 自己的 nextStartTick 退避，自管节流
        nextStartTick = 0;
        // super.canUse searches the configured box through isValidTarget and stores the hit in
        // blockPos, which troughWillFeed then checks.
        return super.canUse() && troughWillFeed(blockPos);
    }

    @Override
    public boolean canContinueToUse() {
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
        // 只找认这个动物、且有它能吃的食物的饲料槽
        return level.getBlockEntity(pos) instanceof FeedingTroughBlockEntity trough
                && trough.matchesTarget(animal) && trough.hasFoodFor(animal);
    }

    @Override
    public void tick() {
        super.tick();
        if (isReachedTarget()) {
            tryEat();
        }
    }

    /** 只有能进入求偶的成年动物才吃 */
    private boolean canBenefitFromFood() {
        // getAge() == 0 rules out both the negative age of young animals and the positive
        // breeding-cooldown age after mating.
        return !animal.isBaby() && animal.getAge() == 0 && animal.canFallInLove();
    }

    /**
     * 这次真能喂成才去吃——满员或可繁殖的同种不够时去了也白耗料。
     * 只算同种的。
     */
    private boolean troughWillFeed(BlockPos troughPos) {
        if (!(animal.level().getBlockEntity(troughPos) instanceof FeedingTroughBlockEntity trough)) {
            return false;
        }
        if (!trough.matchesTarget(animal)) return false;

        Census census = census(troughPos);
        // A max of 0 or below means no cap. Example: with max 4 and 4 of the species in range,
        // feeding is refused; with a partner minimum of 2, a lone breedable animal (itself) is
        // refused too.
        int max = trough.getMaxAnimals();
        // 范围内同种已满员就不喂
        if (max > 0 && census.total() >= max) return false;
        // 可繁殖的同种（含自己）不够就不喂
        if (census.breedable() < Config.TROUGH_MIN_BREEDING_PARTNERS.get()) return false;
        return true;
    }

    /** {@link #census(BlockPos)} 的返回 */
    private record Census(int total, int breedable) {}

    /** 喂一把：进 In Love，设吃完冷却，消耗一份食物 */
    private void tryEat() {
        if (onEatCooldown()) return;
        if (!(animal.level() instanceof ServerLevel level)) return;

        // 目标处已不是饲料槽就不吃
        if (!(level.getBlockEntity(blockPos) instanceof FeedingTroughBlockEntity trough)) return;
        // Rechecked on arrival because the animal's state or the trough's contents may have
        // changed during the walk.
        if (!canBenefitFromFood() || !troughWillFeed(blockPos)) return;
        ItemStack eaten = trough.takeFoodFor(animal);
        if (eaten.isEmpty()) return;      // 没取到食物就不设冷却

        // 按原版规则进入求偶（没有喂食的玩家）
        animal.setInLove(null);
        // Seconds become ticks in long arithmetic; e.g. a 30 s cooldown gives gameTime + 600.
        nextEatTime = level.getGameTime() + Config.TROUGH_FEED_COOLDOWN_SECONDS.get() * 20L;
        level.playSound(null, animal.blockPosition(), SoundEvents.GENERIC_EAT,
                SoundSource.NEUTRAL, 0.8f, 1.0f + level.getRandom().nextFloat() * 0.2f);
        // 用吃掉的食物显示粒子
        level.sendParticles(new ItemParticleOption(ParticleTypes.ITEM, eaten),
                animal.getX(), animal.getEyeY(), animal.getZ(), 6, 0.15, 0.1, 0.15, 0.03);
    }

    /**
     * 饲料槽范围内同种动物的数量，以及其中可繁殖的数量。
     * 缓存 {@link #CENSUS_CACHE_TICKS} tick。
     */
    private Census census(BlockPos troughPos) {
        long now = animal.level().getGameTime();
        // Example: a scan at time 100 is reused up to 119 and redone at 120. The cache belongs to
        // this goal, so to this one animal.
        if (cachedCensus != null && now - censusTime < CENSUS_CACHE_TICKS) {
            return cachedCensus;
        }

        int radius = Config.TROUGH_RADIUS.get();
        int vertical = Config.TROUGH_VERTICAL_RADIUS.get();
        // The box reaches radius blocks horizontally and vertical blocks up and down around the
        // trough, matching the search range.
        AABB box = new AABB(troughPos).inflate(radius, vertical, radius);
        List<Animal> sameSpecies = animal.level().getEntitiesOfClass(
                Animal.class, box,
                entity -> entity.getType() == animal.getType());
        int breedable = 0;
        for (Animal candidate : sameSpecies) {
            if (isBreedingCandidate(candidate)) breedable++;
        }
        censusTime = now;
        cachedCensus = new Census(sameSpecies.size(), breedable);
        return cachedCensus;
    }

    /** 成年，且已在求偶或能进入求偶 */
    private static boolean isBreedingCandidate(Animal candidate) {
        if (candidate.isBaby()) return false;
        // Animals already in love count here even though they cannot be fed again, so a fed animal
        // still counts toward the next one's partner minimum.
        return candidate.isInLove() || (candidate.getAge() == 0 && candidate.canFallInLove());
    }
}
