/*
 * Defines what the coop-laying logic needs from a bird: a countdown, a way to restart it, and the
 * egg and optional feather items. of() picks the implementation, trying vanilla chickens first and
 * anything else through the reflective waterfowl adapter, and returns null when the animal cannot
 * lay in a coop.
 */
package com.telretra.bingagriculture.entity.ai;

import com.telretra.bingagriculture.compat.untitledduckmod.WaterfowlEggLayer;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.Nullable;

/**
 * 一只能下蛋的鸟在家禽窝里需要的全部东西。
 */
public interface EggLayer {

    /** 距下一颗蛋还有多少 tick，不会下时为 0 */
    int ticksUntilLay();

    /** 重置下蛋计时器 */
    void restartCycle();

    /** 它下的蛋 */
    Item egg();

    /** 产蛋时顺手掉的副产物（羽毛）。没有就是 null */
    @Nullable
    Item feather();

    /**
     * 这个动物会去家禽窝下蛋么？不会就是 null 。
     */
    @Nullable
    static EggLayer of(Animal animal) {
        // Chicken is matched before the reflective adapter, so vanilla chickens never depend on
        // the waterfowl handles.
        if (animal instanceof Chicken chicken) {
            return new VanillaChicken(chicken);
        }
        return WaterfowlEggLayer.tryCreate(animal);
    }

    /** 原版鸡 */
    final class VanillaChicken implements EggLayer {
        private final Chicken chicken;

        VanillaChicken(Chicken chicken) {
            this.chicken = chicken;
        }

        @Override
        public int ticksUntilLay() {
            // 复刻 Chicken#aiStep 里的判定：幼体和鸡骑士不下蛋
            return chicken.isBaby() || chicken.isChickenJockey() ? 0 : chicken.eggTime;
        }

        @Override
        public void restartCycle() {
            // Draws a fresh countdown from 6000 to 11999 ticks.
            chicken.eggTime = chicken.getRandom().nextInt(6000) + 6000;
        }

        @Override
        public Item egg() {
            return Items.EGG;
        }

        @Override
        public Item feather() {
            return Items.FEATHER;
        }
    }
}
