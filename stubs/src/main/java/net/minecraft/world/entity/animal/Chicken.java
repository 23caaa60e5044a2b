// Stand-in for Minecraft 1.21.1's Chicken: eats seeds; an adult lays an egg on the ground when eggTime runs out, then restarts it.
package net.minecraft.world.entity.animal;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Chicken extends Animal {
    public int eggTime = random.nextInt(6000) + 6000;
    public boolean isChickenJockey;

    public Chicken(EntityType<? extends Chicken> type, Level level) { super(type, level); }

    /**
     * Only wheat and beetroot seeds count here; Minecraft's Chicken also takes melon, pumpkin and
     * other seeds.
     */
    @Override public boolean isFood(ItemStack stack) { return stack.is(Items.WHEAT_SEEDS) || stack.is(Items.BEETROOT_SEEDS); }
    public boolean isChickenJockey() { return isChickenJockey; }

    @Override
    public void aiStep() {
        super.aiStep();
        if (!level().isClientSide && isAlive() && !isBaby() && !isChickenJockey() && --eggTime <= 0) {
            spawnAtLocation(Items.EGG);
            eggTime = random.nextInt(6000) + 6000;
        }
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) { super.addAdditionalSaveData(tag); tag.putInt("EggLayTime", eggTime); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { super.readAdditionalSaveData(tag); if (tag.contains("EggLayTime")) eggTime = tag.getInt("EggLayTime"); }
}
