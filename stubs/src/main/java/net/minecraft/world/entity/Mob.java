// Stand-in for Minecraft 1.21.1's Mob: goal selectors and a navigation, run each tick; interaction goes to mobInteract.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    protected PathNavigation navigation;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        navigation = new PathNavigation(this, level);
        registerGoals();
    }

    protected void registerGoals() {}
    public PathNavigation getNavigation() { return navigation; }

    @Override
    protected void serverAiStep() {
        goalSelector.tick();
        targetSelector.tick();
        navigation.tick();
    }

    /**
     * Minecraft's Mob.interact handles leads, name tags and spawn eggs before calling mobInteract.
     * This stub skips them.
     */
    @Override
    public final InteractionResult interact(Player player, InteractionHand hand) { return isAlive() ? mobInteract(player, hand) : InteractionResult.PASS; }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) { return InteractionResult.PASS; }
}
