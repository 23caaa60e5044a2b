// Stand-in for Minecraft 1.21.1's Bee: eats flowers and may carry nectar (saved as HasNectar).
package net.minecraft.world.entity.animal;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Bee extends Animal {
    private boolean hasNectar;

    public Bee(EntityType<? extends Bee> type, Level level) { super(type, level); }

    /**
     * Only dandelions count as food here; Minecraft's Bee accepts every flower in its bee-food
     * tag.
     */
    @Override public boolean isFood(ItemStack stack) { return stack.is(Items.DANDELION); }
    public boolean hasNectar() { return hasNectar; }
    public void setHasNectar(boolean hasNectar) { this.hasNectar = hasNectar; }

    @Override protected void addAdditionalSaveData(CompoundTag tag) { super.addAdditionalSaveData(tag); tag.putBoolean("HasNectar", hasNectar); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { super.readAdditionalSaveData(tag); hasNectar = tag.getBoolean("HasNectar"); }
}
