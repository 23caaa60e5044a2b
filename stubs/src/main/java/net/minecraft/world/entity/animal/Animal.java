// Stand-in for Minecraft 1.21.1's Animal: food, love mode and breeding with a nearby partner in love.
package net.minecraft.world.entity.animal;

import java.util.Comparator;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Animal extends AgeableMob {
    private int inLove;

    protected Animal(EntityType<? extends Animal> type, Level level) { super(type, level); }

    public abstract boolean isFood(ItemStack stack);

    public boolean canFallInLove() { return inLove <= 0; }
    public void setInLove(@Nullable Player player) { inLove = 600; }
    public void setInLoveTime(int ticks) { inLove = ticks; }
    public boolean isInLove() { return inLove > 0; }
    public void resetLove() { inLove = 0; }
    public boolean canMate(Animal other) { return other != this && other.getClass() == getClass() && isInLove() && other.isInLove(); }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (isFood(stack)) {
            if (!level().isClientSide && getAge() == 0 && canFallInLove()) {
                stack.consume(1, player);
                setInLove(player);
                return InteractionResult.SUCCESS;
            }
            if (isBaby()) {
                stack.consume(1, player);
                setAge(Math.min(0, getAge() + -getAge() / 10));
                return InteractionResult.sidedSuccess(level().isClientSide);
            }
            if (level().isClientSide) return InteractionResult.CONSUME;
        }
        return super.mobInteract(player, hand);
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (getAge() != 0) inLove = 0;
        if (inLove > 0) inLove--;
        // Breeding runs here in aiStep, with a partner within 8 blocks and the child spawned under
        // 3 blocks apart. Minecraft does this in BreedGoal instead.
        if (!isInLove() || !(level() instanceof ServerLevel server)) return;
        Animal partner = level().getEntitiesOfClass(Animal.class, getBoundingBox().inflate(8.0), this::canMate).stream()
                .min(Comparator.comparingDouble(this::distanceToSqr)).orElse(null);
        if (partner == null) return;
        if (distanceToSqr(partner) < 9.0) spawnChildFromBreeding(server, partner);
        else getNavigation().moveTo(partner, 1.0);
    }

    public void spawnChildFromBreeding(ServerLevel level, Animal partner) {
        AgeableMob baby = getBreedOffspring(level, partner);
        if (baby != null) {
            baby.setBaby(true);
            baby.moveTo(getX(), getY(), getZ(), 0.0F, 0.0F);
            level.addFreshEntity(baby);
        }
        finishBreeding(partner);
    }

    /**
     * Minecraft also drops experience orbs when breeding ends. This stub does not.
     */
    protected void finishBreeding(Animal partner) {
        setAge(6000); partner.setAge(6000);
        resetLove(); partner.resetLove();
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) { super.addAdditionalSaveData(tag); tag.putInt("InLove", inLove); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { super.readAdditionalSaveData(tag); inLove = tag.getInt("InLove"); }
}
