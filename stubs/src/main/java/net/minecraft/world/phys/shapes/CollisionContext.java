// Stand-in for Minecraft 1.21.1's CollisionContext: who a shape is asked for (an entity, or nobody).
package net.minecraft.world.phys.shapes;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;

public interface CollisionContext {
    static CollisionContext empty() { return Of.EMPTY; }
    static CollisionContext of(Entity entity) { return new Of(entity); }

    record Of(@Nullable Entity entity) implements CollisionContext {
        static final Of EMPTY = new Of(null);
    }
}
