// Stand-in for Minecraft 1.21.1's PathNavigation: a straight-line mover (speed * 0.25 blocks a tick), no path finding.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class PathNavigation {
    protected final Mob mob;
    private double tx, ty, tz, speed;
    private boolean moving;

    public PathNavigation(Mob mob, Level level) { this.mob = mob; }

    /**
     * Always true here. Minecraft returns false when no path is found.
     */
    public boolean moveTo(double x, double y, double z, double speed) { tx = x; ty = y; tz = z; this.speed = speed; moving = true; return true; }
    public boolean moveTo(Entity entity, double speed) { return moveTo(entity.getX(), entity.getY(), entity.getZ(), speed); }
    public void stop() { moving = false; }

    public void tick() {
        if (!moving) return;
        double dx = tx - mob.getX(), dy = ty - mob.getY(), dz = tz - mob.getZ(), d = Math.sqrt(dx * dx + dy * dy + dz * dz), step = speed * 0.25;
        if (dx != 0 || dz != 0) mob.setYRot((float) Math.toDegrees(Math.atan2(-dx, dz)));
        if (d <= step) { mob.setPos(tx, ty, tz); moving = false; }
        else mob.setPos(mob.getX() + dx / d * step, mob.getY() + dy / d * step, mob.getZ() + dz / d * step);
    }
}
