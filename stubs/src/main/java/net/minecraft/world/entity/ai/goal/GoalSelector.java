// Stand-in for Minecraft 1.21.1's GoalSelector: starts, stops and ticks goals by priority and flags.
package net.minecraft.world.entity.ai.goal;

import java.util.*;

public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

    /**
     * Entries are compared by identity, so duplicates are allowed. Minecraft's WrappedGoal
     * compares by goal, so adding the same goal twice is ignored.
     */
    public void addGoal(int priority, Goal goal) { availableGoals.add(new WrappedGoal(priority, goal)); }

    public void tick() {
        for (WrappedGoal w : availableGoals) if (w.running && !w.goal.canContinueToUse()) w.stop();
        lockedFlags.values().removeIf(w -> !w.running);
        for (WrappedGoal w : availableGoals) {
            if (w.running || !w.goal.getFlags().stream().allMatch(f -> { WrappedGoal l = lockedFlags.get(f); return l == null || l.goal.isInterruptable() && w.priority < l.priority; }) || !w.goal.canUse()) continue;
            for (Goal.Flag f : w.goal.getFlags()) { WrappedGoal l = lockedFlags.put(f, w); if (l != null && l.running) l.stop(); }
            w.running = true;
            w.goal.start();
        }
        for (WrappedGoal w : availableGoals) if (w.running) w.goal.tick();
    }

    public static class WrappedGoal {
        private final int priority;
        private final Goal goal;
        private boolean running;

        WrappedGoal(int priority, Goal goal) { this.priority = priority; this.goal = goal; }

        void stop() { running = false; goal.stop(); }
    }
}
