package com.telretra.bingagriculture.item;

import com.telretra.bingagriculture.Config;
import com.telretra.bingagriculture.registry.ModBlockTags;
import com.telretra.bingagriculture.registry.ModItemTags;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.items.ComponentItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

/**
 * Sprays bone meal over a square patch. The fuel ({@code sprayer_fuel} items) sits in the item's
 * {@link DataComponents#CONTAINER}; its menu opens with a key, not by using the item.
 */
public class FertilizerSprayerItem extends Item {

    /** Fuel slots: a three-row chest. */
    public static final int SLOTS = 27;

    public FertilizerSprayerItem(Properties properties) {
        super(properties);
    }

    /** The fuel held by {@code sprayer}, read and written through its container component. */
    public static IItemHandlerModifiable fuelHandler(ItemStack sprayer) {
        return new ComponentItemHandler(sprayer, DataComponents.CONTAINER, SLOTS);
    }

    public static boolean isFuel(ItemStack stack) {
        return stack.is(ModItemTags.SPRAYER_FUEL);
    }

    /**
     * Fertilizes every sprayable block in the (2r+1)x(2r+1) patch around the clicked block, one fuel
     * item per plant that took it, until the fuel runs out; then starts the cooldown.
     */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        Player player = context.getPlayer();
        // Without a player there is no cooldown tracker to check or start. While the cooldown
        // runs, the click passes on untouched.
        if (player == null || player.getCooldowns().isOnCooldown(this)) {
            return InteractionResult.PASS;
        }
        Level level = context.getLevel();
        // The client only reports SUCCESS. Fuel is spent and plants are grown on the server alone.
        if (level.isClientSide) {
            return InteractionResult.SUCCESS;
        }

        IItemHandlerModifiable fuel = fuelHandler(context.getItemInHand());
        BlockPos centre = context.getClickedPos();
        int radius = Config.SPRAYER_RADIUS.get();
        int sprayed = 0;
        // -1 means no fuel slot is left. Both loop conditions stop on it, so an empty sprayer
        // checks no blocks at all.
        int slot = firstFuelSlot(fuel);
        // Only the clicked block's layer is covered, since dy is always 0. Radius 2 gives 5x5 = 25
        // positions, each costing at most one fuel.
        for (int dx = -radius; dx <= radius && slot >= 0; dx++) {
            for (int dz = -radius; dz <= radius && slot >= 0; dz++) {
                BlockPos pos = centre.offset(dx, 0, dz);
                if (!level.getBlockState(pos).is(ModBlockTags.SPRAYABLE)) {
                    continue;
                }
                // A single dose: applyBonemeal uses it up only if the plant takes bone meal.
                ItemStack dose = fuel.getStackInSlot(slot).copyWithCount(1);
                if (BoneMealItem.applyBonemeal(dose, level, pos, player)) {
                    // Fuel leaves the handler only after the dose took. The one-item copy is never
                    // written back.
                    fuel.extractItem(slot, 1, false);
                    sprayed++;
                    // Rescan, because this slot may have just run out. A later slot then takes
                    // over.
                    slot = firstFuelSlot(fuel);
                }
            }
        }

        // If no plant took bone meal, there is no sound and no cooldown, and the click passes.
        if (sprayed == 0) {
            return InteractionResult.PASS;
        }
        level.playSound(null, centre, SoundEvents.BONE_MEAL_USE, SoundSource.PLAYERS, 1.0F, 1.0F);
        int cooldown = Config.SPRAYER_COOLDOWN_TICKS.get();
        // A configured cooldown of 0 or less switches the cooldown off.
        if (cooldown > 0) {
            player.getCooldowns().addCooldown(this, cooldown);
        }
        return InteractionResult.SUCCESS;
    }

    private static int firstFuelSlot(IItemHandlerModifiable fuel) {
        for (int i = 0; i < fuel.getSlots(); i++) {
            if (isFuel(fuel.getStackInSlot(i))) {
                return i;
            }
        }
        return -1;
    }
}
