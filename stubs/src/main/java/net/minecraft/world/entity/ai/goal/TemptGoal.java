// Stand-in for Minecraft 1.21.1's TemptGoal: follow the nearest player within 10 blocks holding a tempting item.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class TemptGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    @Nullable protected Player player;
    private int calmDown;
    private final Predicate<ItemStack> items;

    /**
     * canScare is ignored here. In Minecraft it ends the goal when the player moves sharply
     * nearby.
     */
    public TemptGoal(PathfinderMob mob, double speedModifier, Predicate<ItemStack> items, boolean canScare) {
        this.mob = mob; this.speedModifier = speedModifier; this.items = items;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (calmDown > 0) { calmDown--; return false; }
        player = mob.level().getEntitiesOfClass(Player.class, mob.getBoundingBox().inflate(10.0),
                p -> p.isAlive() && !p.isSpectator() && p.distanceToSqr(mob) <= 100 && (items.test(p.getMainHandItem()) || items.test(p.getOffhandItem())))
                .stream().min(Comparator.comparingDouble(p -> p.distanceToSqr(mob))).orElse(null);
        return player != null;
    }

    @Override public void stop() { player = null; mob.getNavigation().stop(); calmDown = reducedTickDelay(100); }

    /**
     * Minecraft also makes the mob look at the player.
     */
    @Override
    public void tick() {
        if (mob.distanceToSqr(player) < 6.25) mob.getNavigation().stop();
        else mob.getNavigation().moveTo(player, speedModifier);
    }
}
