/*
 * Makes a mob follow a player who holds Big Shears, but only while the herd option is on and the
 * mob can currently be sheared. Both checks run before the vanilla temptation logic does.
 */
package com.telretra.bingagriculture.entity.ai;

import com.telretra.bingagriculture.Config;
import com.telretra.bingagriculture.registry.ModItems;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.IShearable;

/**
 * Draws a Shearable mob toward a held Big Shears, provided it has wool to give and herding is
 * enabled in the config.
 */
public class ShearTemptGoal extends TemptGoal {
    private static final double SPEED = 1.1;

    private final PathfinderMob self;
    private final IShearable shearable;

    public ShearTemptGoal(PathfinderMob mob) {
        // The final false is passed to TemptGoal's constructor.
        super(mob, SPEED, stack -> stack.is(ModItems.BIG_SHEARS.get()), false);
        this.self = mob;
        // The cast throws if the mob does not implement IShearable.
        this.shearable = (IShearable) mob;
    }

    @Override
    public boolean canUse() {
        if (!Config.BIG_SHEARS_HERD.get()) {
            return false;
        }
        if (!this.hasWool()) {
            return false;
        }
        // The two gates above are checked first, and only then is the vanilla check for a nearby
        // tempting player run.
        return super.canUse();
    }

    private boolean hasWool() {
        // Asks the mob whether it can be sheared, passing no player and an empty stack.
        return this.shearable.isShearable(null, ItemStack.EMPTY, this.self.level(), this.self.blockPosition());
    }
}
