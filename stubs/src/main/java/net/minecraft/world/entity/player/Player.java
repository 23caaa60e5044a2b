// Stand-in for Minecraft 1.21.1's Player: inventory, menus, abilities, cooldowns, item drops and interaction with entities.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stat;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory;
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    /** Own: the messages shown to this player (chat and action bar), oldest first. */
    public final List<Component> messages = new ArrayList<>();

    /** Own: a player using {@code shared} as its inventory (the client's player shares the server player's), or a new one. */
    protected Player(Level level, @Nullable Inventory shared) {
        super(EntityType.PLAYER, level);
        inventory = shared != null ? shared : new Inventory(this);
        inventoryMenu = new InventoryMenu(inventory, !level.isClientSide, this);
        containerMenu = inventoryMenu;
    }

    public Inventory getInventory() { return inventory; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    public boolean isCreative() { return abilities.instabuild; }
    /**
     * Always false in this stub; Minecraft's players report true in spectator mode.
     */
    public boolean isSpectator() { return false; }
    @Override public boolean hasInfiniteMaterials() { return isCreative(); }
    /**
     * Fixed at standing height; Minecraft lowers a crouching player's eyes to 1.27.
     */
    @Override public float getEyeHeight() { return 1.62F; }
    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }
    /**
     * Fixed here; Minecraft reads the block interaction range attribute, 4.5 by default and 5 in
     * creative.
     */
    public double blockInteractionRange() { return 4.5; }

    public boolean canInteractWithBlock(BlockPos pos, double buffer) {
        double ex = getX(), ey = getEyeY(), ez = getZ();
        double dx = Math.max(Math.max(pos.getX() - ex, 0), ex - pos.getX() - 1), dy = Math.max(Math.max(pos.getY() - ey, 0), ey - pos.getY() - 1), dz = Math.max(Math.max(pos.getZ() - ez, 0), ez - pos.getZ() - 1);
        double r = blockInteractionRange() + buffer;
        return dx * dx + dy * dy + dz * dz < r * r;
    }

    /**
     * Ignores the stack's adventure-mode can-place-on rules that Minecraft consults when mayBuild
     * is false.
     */
    public boolean mayUseItemAt(BlockPos pos, Direction face, ItemStack stack) { return abilities.mayBuild; }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            default -> inventory.armor.get(slot.getIndex());
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.setItem(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            default -> inventory.armor.set(slot.getIndex(), stack);
        }
    }

    @Override public void tick() { super.tick(); cooldowns.tick(); }

    public void displayClientMessage(Component message, boolean actionBar) { messages.add(message); }
    /**
     * Empty here; Minecraft sends the pickup animation packet.
     */
    public void take(Entity entity, int amount) {}
    public void awardStat(Stat<?> stat, int amount) {}

    @Nullable
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) return null;
        // The item is spawned still and without a thrower, unlike Minecraft, which tosses it
        // forward from the player.
        ItemEntity e = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        e.setPickUpDelay(40);
        if (!level().isClientSide) level().addFreshEntity(e);
        return e;
    }

    public OptionalInt openMenu(@Nullable MenuProvider provider) { return OptionalInt.empty(); }
    public OptionalInt openMenu(@Nullable MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) { return openMenu(provider); }
    public void closeContainer() { containerMenu = inventoryMenu; }

    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        ItemStack copy = stack.copy();
        InteractionResult result = entity.interact(this, hand);
        if (result.consumesAction()) {
            if (isCreative() && stack == getItemInHand(hand) && stack.getCount() < copy.getCount()) stack.setCount(copy.getCount());
            return result;
        }
        if (!stack.isEmpty() && entity instanceof LivingEntity living) {
            ItemStack used = isCreative() ? copy : stack;
            InteractionResult r = used.interactLivingEntity(this, living, hand);
            if (r.consumesAction()) {
                if (used.isEmpty() && !isCreative() && used == getItemInHand(hand)) setItemInHand(hand, ItemStack.EMPTY);
                return r;
            }
        }
        return InteractionResult.PASS;
    }
}
