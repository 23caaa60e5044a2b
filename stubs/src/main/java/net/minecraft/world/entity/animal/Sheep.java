// Stand-in for Minecraft 1.21.1's Sheep (NeoForge IShearable): eats wheat; shearing drops 1-3 wool and leaves it sheared.
package net.minecraft.world.entity.animal;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.IShearable;

public class Sheep extends Animal implements IShearable {
    private boolean sheared;
    private DyeColor color = DyeColor.WHITE;

    public Sheep(EntityType<? extends Sheep> type, Level level) { super(type, level); }

    @Override public boolean isFood(ItemStack stack) { return stack.is(Items.WHEAT); }
    public boolean isSheared() { return sheared; }
    public void setSheared(boolean sheared) { this.sheared = sheared; }
    public DyeColor getColor() { return color; }
    public void setColor(DyeColor color) { this.color = color; }
    public boolean readyForShearing() { return isAlive() && !isSheared() && !isBaby(); }

    @Override public boolean isShearable(@Nullable Player player, ItemStack item, Level level, BlockPos pos) { return readyForShearing(); }

    @Override
    public List<ItemStack> onSheared(@Nullable Player player, ItemStack item, Level level, BlockPos pos) {
        setSheared(true);
        List<ItemStack> drops = new ArrayList<>();
        // The drops are always white wool here, whatever the stored color; Minecraft's Sheep drops
        // wool of its own color.
        for (int i = 1 + random.nextInt(3); i > 0; i--) drops.add(new ItemStack(Items.WHITE_WOOL));
        return drops;
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) { super.addAdditionalSaveData(tag); tag.putBoolean("Sheared", sheared); tag.putByte("Color", (byte) color.getId()); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { super.readAdditionalSaveData(tag); sheared = tag.getBoolean("Sheared"); color = DyeColor.byId(tag.getByte("Color")); }
}
