package com.telretra.bingagriculture.event;

import com.telretra.bingagriculture.entity.ai.GoToFeedingTroughGoal;
import com.telretra.bingagriculture.entity.ai.ShearTemptGoal;

import net.minecraft.world.entity.animal.Animal;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.IShearable;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

/**
 * Adds {@link GoToFeedingTroughGoal} to animals joining a server level via
 * {@link EntityJoinLevelEvent}, and {@link ShearTemptGoal} to those that are {@link IShearable}.
 */
@EventBusSubscriber(modid = "bing_agriculture")
public final class AnimalGoalInjector {

    private static final int GOAL_PRIORITY = 4;
    /**
     * A lower number is a higher priority, so following the shears beats walking to a trough.
     */
    private static final int SHEAR_GOAL_PRIORITY = 3;

    private AnimalGoalInjector() {
    }

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // AI goals run on the server only, so client copies of entities get none.
        if (event.getLevel().isClientSide()) {
            return;
        }
        if (!(event.getEntity() instanceof Animal animal)) {
            return;
        }
        animal.goalSelector.addGoal(GOAL_PRIORITY, new GoToFeedingTroughGoal(animal));
        // The goal itself only activates for animals that currently have wool.
        if (animal instanceof IShearable) {
            animal.goalSelector.addGoal(SHEAR_GOAL_PRIORITY, new ShearTemptGoal(animal));
        }
    }
}
