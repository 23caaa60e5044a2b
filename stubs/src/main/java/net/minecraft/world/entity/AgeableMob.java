// Stand-in for Minecraft 1.21.1's AgeableMob: age below 0 is a baby, counting up; above 0 a breeding cooldown, counting down.
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    protected int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }

    /**
     * Returns a new mob of this same type. In Minecraft this method is abstract.
     */
    @Nullable public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) { return getType().create(level) instanceof AgeableMob m ? m : null; }
    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    @Override public boolean isBaby() { return age < 0; }
    public void setBaby(boolean baby) { setAge(baby ? -24000 : 0); }

    @Override
    public void aiStep() {
        super.aiStep();
        // Counts on the client too. Minecraft ages the mob only on the server.
        if (isAlive()) { if (age < 0) age++; else if (age > 0) age--; }
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) { super.addAdditionalSaveData(tag); tag.putInt("Age", age); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { super.readAdditionalSaveData(tag); age = tag.getInt("Age"); }
}
