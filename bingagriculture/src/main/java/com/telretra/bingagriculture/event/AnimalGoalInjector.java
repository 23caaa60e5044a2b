/*
 * Adds this mod's AI goals to each animal as it joins a server-side level. Every animal gets the
 * trough goal, and shearable ones get the shear-tempt goal. Animals that EggLayer.of recognises
 * get the coop-laying goal, and turtles get the nesting goal when it is available. A lower
 * priority number is tried first by the goal selector.
 */
package com.telretra.bingagriculture.event;

import com.telretra.bingagriculture.entity.ai.EggLayer;
import com.telretra.bingagriculture.entity.ai.GoToFeedingTroughGoal;
import com.telretra.bingagriculture.entity.ai.LayInCoopGoal;
import com.telretra.bingagriculture.entity.ai.ShearTemptGoal;
import com.telretra.bingagriculture.entity.ai.TurtleNestInCoopGoal;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Turtle;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.IShearable;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

@EventBusSubscriber(modid = "bing_agriculture")
public final class AnimalGoalInjector {

    /** Priority of {@link GoToFeedingTroughGoal} for most animals. */
    private static final int GOAL_PRIORITY = 4;

    /** Turtles get the trough goal at a higher priority than other animals. */
    private static final int TURTLE_TROUGH_PRIORITY = 2;

    /** Priority of {@link ShearTemptGoal}. */
    private static final int SHEAR_GOAL_PRIORITY = 3;

    /** Priority of {@link LayInCoopGoal}. */
    private static final int LAY_GOAL_PRIORITY = 3;

    private AnimalGoalInjector() {
    }

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Goals only run on the server, so client-side joins are ignored.
        if (event.getLevel().isClientSide) {
            return;
        }

        if (event.getEntity() instanceof Animal animal) {
            // Turtles use trough priority 2 instead of 4, which puts the trough ahead of shearing
            // and laying for them.
            int priority = animal instanceof Turtle ? TURTLE_TROUGH_PRIORITY : GOAL_PRIORITY;
            animal.goalSelector.addGoal(priority, new GoToFeedingTroughGoal(animal));

            if (animal instanceof IShearable) {
                animal.goalSelector.addGoal(SHEAR_GOAL_PRIORITY, new ShearTemptGoal(animal));
            }

            EggLayer layer = EggLayer.of(animal);
            // EggLayer.of returns null for animals that get no coop-laying goal.
            if (layer != null) {
                animal.goalSelector.addGoal(LAY_GOAL_PRIORITY, new LayInCoopGoal(animal, layer));
            }

            // Turtles have their own nesting goal, which only works if Turtle#setHasEgg could be bound.
            if (animal instanceof Turtle turtle && TurtleNestInCoopGoal.available()) {
                // Priority 0 puts the nesting goal ahead of the trough goal at 2, so an
                // egg-carrying turtle heads to a coop first.
                animal.goalSelector.addGoal(0, new TurtleNestInCoopGoal(turtle));
            }
        }
    }
}
