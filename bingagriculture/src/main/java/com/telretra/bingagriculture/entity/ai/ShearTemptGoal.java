/*
 * Makes a shearable mob follow a player holding big shears when the herd option is on. canUse adds
 * two checks to the parent's tempt check: a rest period read from the mob's persistent data, which
 * markSheared writes, and a query to the mob on whether the held shears can shear it now.
 */
package com.telretra.bingagriculture.entity.ai;

import com.telretra.bingagriculture.Config;
import com.telretra.bingagriculture.registry.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.IShearable;

import org.jetbrains.annotations.Nullable;

/**
 * 玩家拿着大剪刀时，可被剪毛的动物会跟过来。
 */
public class ShearTemptGoal extends TemptGoal {

    /**
     * Kept in the entity's persistent data, so the rest period survives saving and reloading.
     */
    private static final String SHEARED_AT_KEY = "bing_agriculture:sheared_at";
    private static final double SPEED = 1.1;

    private final PathfinderMob self;
    private final IShearable shearable;

    public ShearTemptGoal(PathfinderMob mob) {
        // false：玩家的动作不会吓跑它
        super(mob, SPEED, stack -> stack.is(ModItems.BIG_SHEARS.get()), false);
        this.self = mob;
        // 调用方保证 mob 实现了 IShearable
        this.shearable = (IShearable) mob;
    }

    @Override
    public boolean canUse() {
        if (!Config.BIG_SHEARS_HERD.get()) return false;
        if (!super.canUse()) return false;
        if (isResting()) return false;              // 刚被剪过的不跟
        // player is the one the parent's canUse just found, so the tool check uses the same player
        // that would be followed.
        return canBeShearedBy(player);
    }

    /** 记下被剪毛时的游戏时间 */
    public static void markSheared(Entity sheared) {
        sheared.getPersistentData().putLong(SHEARED_AT_KEY, sheared.level().getGameTime());
    }

    /**
     * 刚被剪过、还在休息时间内的不跟；休息过了就清掉记录。
     */
    private boolean isResting() {
        CompoundTag data = self.getPersistentData();
        if (!data.contains(SHEARED_AT_KEY, Tag.TAG_LONG)) return false;
        long since = self.level().getGameTime() - data.getLong(SHEARED_AT_KEY);
        long rest = Config.BIG_SHEARS_REST_SECONDS.get() * 20L;
        // A negative gap, where the stored time lies ahead of the current game time, also counts
        // as expired. Example: with a 30 s rest (600 ticks) and a mark at 1000, the mob rests
        // through 1599 and the mark is removed at 1600.
        if (!(since >= 0 && since < rest)) {
            data.remove(SHEARED_AT_KEY);
            return false;
        }
        return true;
    }

    /**
     * player 是否正拿着大剪刀，且这只动物现在能被它剪。
     */
    private boolean canBeShearedBy(@Nullable Player player) {
        if (player == null) return false;
        ItemStack tool = temptingTool(player);
        if (tool.isEmpty()) return false;
        return shearable.isShearable(player, tool, self.level(), self.blockPosition());
    }

    /** 主手的大剪刀优先，副手其次 */
    private static ItemStack temptingTool(Player player) {
        ItemStack main = player.getMainHandItem();
        if (main.is(ModItems.BIG_SHEARS.get())) return main;
        ItemStack off = player.getOffhandItem();
        if (off.is(ModItems.BIG_SHEARS.get())) return off;
        return ItemStack.EMPTY;
    }
}
