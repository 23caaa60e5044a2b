// Stand-in for Minecraft 1.21.1's LivingEntity: held and worn items, knockback, the AI step.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); }

    public static EquipmentSlot getSlotForHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND; }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(getSlotForHand(hand)); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(getSlotForHand(hand), stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public boolean isBaby() { return false; }

    /**
     * Replaces motion with a flat push away from the given direction. Minecraft halves the old
     * motion, adds upward lift on the ground and applies knockback resistance.
     */
    public void knockback(double strength, double x, double z) {
        double d = Math.sqrt(x * x + z * z);
        if (d < 1.0E-5) return;
        setDeltaMovement(-x / d * strength, 0, -z / d * strength);
    }

    @Override public void tick() { super.tick(); aiStep(); }

    public void aiStep() { if (!level().isClientSide) serverAiStep(); }

    protected void serverAiStep() {}
}
