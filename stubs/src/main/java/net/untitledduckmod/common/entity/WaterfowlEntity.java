// Stand-in for the Untitled Duck mod's WaterfowlEntity: a duck or goose that lays its egg (a duck also a feather) on a timer.
package net.untitledduckmod.common.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.untitledduckmod.UntitledDuckMod;

public class WaterfowlEntity extends Animal {
    protected int eggLayTime = getRandomLayTime();

    public WaterfowlEntity(EntityType<? extends WaterfowlEntity> type, Level level) { super(type, level); }

    @Override public boolean isFood(ItemStack stack) { return stack.is(Items.WHEAT_SEEDS); }

    public int getEggLayTime() { return eggLayTime; }

    public int getRandomLayTime() { return random.nextInt(6000) + 6000; }

    public Item getEggItem() { return getType() == UntitledDuckMod.GOOSE ? UntitledDuckMod.GOOSE_EGG : UntitledDuckMod.DUCK_EGG; }

    @Override
    public void aiStep() {
        super.aiStep();
        if (!level().isClientSide && isAlive() && !isBaby() && --eggLayTime <= 0) {
            spawnAtLocation(getEggItem());
            if (getType() == UntitledDuckMod.DUCK) spawnAtLocation(UntitledDuckMod.DUCK_FEATHER);
            eggLayTime = getRandomLayTime();
        }
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) { super.addAdditionalSaveData(tag); tag.putInt("EggLayTime", eggLayTime); }

    @Override protected void readAdditionalSaveData(CompoundTag tag) { super.readAdditionalSaveData(tag); if (tag.contains("EggLayTime")) eggLayTime = tag.getInt("EggLayTime"); }
}
