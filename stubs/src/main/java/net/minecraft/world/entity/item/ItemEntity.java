// Stand-in for Minecraft 1.21.1's ItemEntity: a dropped stack a touching player picks up (after NeoForge's ItemEntityPickupEvent.Pre).
package net.minecraft.world.entity.item;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    private int pickupDelay;
    private int age;
    @Nullable private UUID target;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        setItem(stack);
    }

    public ItemStack getItem() { return item; }
    public void setItem(ItemStack stack) { item = stack; }
    @Nullable public UUID getTarget() { return target; }
    public void setDefaultPickUpDelay() { pickupDelay = 10; }
    public void setPickUpDelay(int ticks) { pickupDelay = ticks; }
    public boolean hasPickUpDelay() { return pickupDelay > 0; }

    @Override
    public void tick() {
        super.tick();
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
        // Expires at a fixed 6000 ticks without an expiry event; NeoForge uses the item's lifespan
        // and an ItemExpireEvent.
        if (++age >= 6000 || item.isEmpty()) { discard(); return; }
        if (!level().isClientSide)
            for (Player p : level().getEntitiesOfClass(Player.class, getBoundingBox().inflate(1.0, 0.5, 1.0), Entity::isAlive)) playerTouch(p);
    }

    public void playerTouch(Player player) {
        if (level().isClientSide || isRemoved()) return;
        TriState state = NeoForge.EVENT_BUS.post(new ItemEntityPickupEvent.Pre(player, this)).canPickup();
        if (state == TriState.FALSE || isRemoved()) return;
        boolean forced = state == TriState.TRUE;
        if (!forced && (pickupDelay > 0 || target != null && !target.equals(player.getUUID()))) return;
        int before = item.getCount();
        // No ItemEntityPickupEvent.Post is posted and no pickup stat is awarded, unlike NeoForge.
        if (player.getInventory().add(item)) player.take(this, before - item.getCount());
        if (item.isEmpty()) discard();
    }
}
