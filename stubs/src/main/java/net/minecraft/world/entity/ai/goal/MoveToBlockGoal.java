// Stand-in for Minecraft 1.21.1's MoveToBlockGoal: find the nearest valid block in range and walk onto it.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.LevelReader;

public abstract class MoveToBlockGoal extends Goal {
    protected final PathfinderMob mob;
    public final double speedModifier;
    protected int nextStartTick;
    protected int tryTicks;
    private int maxStayTicks;
    protected BlockPos blockPos = BlockPos.ZERO;
    private boolean reachedTarget;
    private final int searchRange;
    private final int verticalSearchRange;
    protected int verticalSearchStart;

    public MoveToBlockGoal(PathfinderMob mob, double speedModifier, int searchRange, int verticalSearchRange) {
        this.mob = mob; this.speedModifier = speedModifier; this.searchRange = searchRange; this.verticalSearchRange = verticalSearchRange;
        setFlags(EnumSet.of(Flag.MOVE, Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        if (nextStartTick > 0) { nextStartTick--; return false; }
        nextStartTick = nextStartTick(mob);
        return findNearestBlock();
    }

    /**
     * Gives 100 to 200. With canUse checked every tick here, that many ticks pass, where Minecraft
     * checks every other tick and waits about twice as long.
     */
    protected int nextStartTick(PathfinderMob mob) { return reducedTickDelay(200 + mob.getRandom().nextInt(200)); }

    @Override public boolean canContinueToUse() { return tryTicks >= -maxStayTicks && tryTicks <= 1200 && isValidTarget(mob.level(), blockPos); }

    @Override
    public void start() {
        moveMobToBlock();
        tryTicks = 0;
        maxStayTicks = mob.getRandom().nextInt(mob.getRandom().nextInt(1200) + 1200) + 1200;
    }

    protected void moveMobToBlock() { mob.getNavigation().moveTo(blockPos.getX() + 0.5, blockPos.getY() + 1, blockPos.getZ() + 0.5, speedModifier); }
    public double acceptedDistance() { return 1.0; }
    protected BlockPos getMoveToTarget() { return blockPos.above(); }
    public boolean shouldRecalculatePath() { return tryTicks % 40 == 0; }
    protected boolean isReachedTarget() { return reachedTarget; }

    @Override
    public void tick() {
        BlockPos target = getMoveToTarget();
        if (!target.closerToCenterThan(mob.position(), acceptedDistance())) {
            reachedTarget = false;
            tryTicks++;
            if (shouldRecalculatePath()) mob.getNavigation().moveTo(target.getX() + 0.5, target.getY(), target.getZ() + 0.5, speedModifier);
        } else {
            reachedTarget = true;
            tryTicks--;
        }
    }

    protected boolean findNearestBlock() {
        BlockPos origin = mob.blockPosition();
        for (int k = verticalSearchStart; k <= verticalSearchRange; k = k > 0 ? -k : 1 - k)
            for (int l = 0; l < searchRange; l++)
                for (int i = 0; i <= l; i = i > 0 ? -i : 1 - i)
                    for (int j = i < l && i > -l ? l : 0; j <= l; j = j > 0 ? -j : 1 - j) {
                        BlockPos p = origin.offset(i, k - 1, j);
                        if (mob.isWithinRestriction(p) && isValidTarget(mob.level(), p)) { blockPos = p; return true; }
                    }
        return false;
    }

    protected abstract boolean isValidTarget(LevelReader level, BlockPos pos);
}
