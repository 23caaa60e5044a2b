// Stand-in for NeoForge's IShearable: what shears ask of a shearable entity; implementers override the shearing.
package net.neoforged.neoforge.common;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public interface IShearable {
    boolean isShearable(@Nullable Player player, ItemStack item, Level level, BlockPos pos);

    List<ItemStack> onSheared(@Nullable Player player, ItemStack item, Level level, BlockPos pos);

    default void spawnShearedDrop(Level level, BlockPos pos, ItemStack drop) {
        level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5, drop));
    }
}
