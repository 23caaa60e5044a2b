// Stand-in for Minecraft 1.21.1's Turtle: eats seagrass; breeding gives it an egg to lay instead of a baby.
package net.minecraft.world.entity.animal;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Turtle extends Animal {
    private boolean hasEgg;

    public Turtle(EntityType<? extends Turtle> type, Level level) { super(type, level); }

    @Override public boolean isFood(ItemStack stack) { return stack.is(Items.SEAGRASS); }
    public boolean hasEgg() { return hasEgg; }
    private void setHasEgg(boolean hasEgg) { this.hasEgg = hasEgg; }

    @Override
    public void spawnChildFromBreeding(ServerLevel level, Animal partner) {
        // Never cleared here; Minecraft clears it after laying eggs.
        setHasEgg(true);
        finishBreeding(partner);
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) { super.addAdditionalSaveData(tag); tag.putBoolean("HasEgg", hasEgg); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { super.readAdditionalSaveData(tag); hasEgg = tag.getBoolean("HasEgg"); }
}
