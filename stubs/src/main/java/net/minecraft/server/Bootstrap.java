// Stand-in for Minecraft 1.21.1's Bootstrap: loads the vanilla content classes so their entries are registered.
package net.minecraft.server;

public class Bootstrap {
    private static boolean done;

    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        // Only forces these eight classes to load. Minecraft's bootStrap also sets up all the
        // built-in registries.
        for (String name : new String[]{"net.minecraft.core.component.DataComponents", "net.minecraft.sounds.SoundEvents", "net.minecraft.world.level.gameevent.GameEvent",
                "net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items", "net.minecraft.world.entity.EntityType",
                "net.minecraft.world.level.block.entity.BlockEntityType", "net.minecraft.world.inventory.MenuType"}) {
            try {
                Class.forName(name, true, Bootstrap.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
