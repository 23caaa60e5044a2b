// Stand-in for NeoForge's SidedInvWrapper: the slots a WorldlyContainer shows on one face, with its face rules.
package net.neoforged.neoforge.items.wrapper;

import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;

public class SidedInvWrapper extends InvWrapper {
    private final WorldlyContainer inv;
    @Nullable private final Direction side;

    public SidedInvWrapper(WorldlyContainer inv, @Nullable Direction side) { super(inv); this.inv = inv; this.side = side; }

    /**
     * Out-of-range slots throw here; NeoForge's SidedInvWrapper maps them to -1, giving an empty
     * stack.
     */
    @Override protected int containerSlot(int slot) { return inv.getSlotsForFace(side)[slot]; }
    @Override protected boolean canInsert(int invSlot, ItemStack stack) { return inv.canPlaceItemThroughFace(invSlot, stack, side); }
    @Override protected boolean canExtract(int invSlot, ItemStack stack) { return inv.canTakeItemThroughFace(invSlot, stack, side); }

    @Override public int getSlots() { return inv.getSlotsForFace(side).length; }
}
