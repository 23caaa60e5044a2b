/*
 * Adapts ducks and geese from an optional mod to EggLayer through reflection so they can lay in
 * coops. tryCreate checks that the mod is loaded, then uses the Handles resolved once per run for
 * the entity class, its getters and the lay-time field. If any lookup fails, the handles stay null
 * and those birds keep default laying. Each instance fixes its egg and feather items at creation,
 * and reads or resets the timer live through the shared handles.
 */
package com.telretra.bingagriculture.compat.untitledduckmod;

import com.telretra.bingagriculture.entity.ai.EggLayer;
import com.mojang.logging.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.Item;
import net.neoforged.fml.ModList;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * 无题鸭 mod 的鸭与鹅的下蛋行为（仅在该 mod 已加载时生效）。
 */
public final class WaterfowlEggLayer implements EggLayer {
    private static final Logger LOGGER = LogUtils.getLogger();

    private static final String MOD_ID = "untitledduckmod";
    private static final String WATERFOWL_CLASS = "net.untitledduckmod.common.entity.WaterfowlEntity";

    /** 物种 id -> 同模组里的羽毛物品。mod 加一个新物种时在这里添一行 */
    private static final Map<String, String> FEATHER_BY_SPECIES = Map.of(
            "duck", "duck_feather"
    );

    private final Animal bird;
    private final Item egg;
    @Nullable private final Item feather;

    private WaterfowlEggLayer(Animal bird, Item egg, @Nullable Item feather) {
        this.bird = bird;
        this.egg = egg;
        this.feather = feather;
    }

    /**
     * 如果 {@code animal} 是无题鸭mod的鸭或鹅，返回一个 {@code EggLayer}；否则返回 {@code null}。
     */
    @Nullable
    public static EggLayer tryCreate(Animal animal) {
        // Checking the mod first means the Handles class, and its reflective lookup, is only
        // initialised once the mod is known to be present.
        if (!ModList.get().isLoaded(MOD_ID)) return null;
        Handles h = Handles.INSTANCE;
        // 反射句柄不可用就放弃兼容
        if (h == null || !h.waterfowl.isInstance(animal)) return null;

        // Per-bird calls can still fail after the lookup succeeded; the catch logs and returns
        // null, so that bird keeps its own laying.
        try {
            // 调它自己的 getter 拿蛋物品
            if (!(h.getEggItem.invoke(animal) instanceof Item egg)) return null;
            return new WaterfowlEggLayer(animal, egg, featherFor(animal));
        } catch (ReflectiveOperationException | RuntimeException e) {
            LOGGER.error("[bing_agriculture] 无法对接无题鸭的 {}，这只鸟将按原版方式在地上下蛋", animal.getType(), e);
            return null;
        }
    }

    /** 按物种查它的羽毛物品，没有就不掉 */
    @Nullable
    private static Item featherFor(Animal animal) {
        // Example: the key MOD_ID:duck maps to the item MOD_ID:duck_feather, while another
        // namespace, an unmapped path or an unregistered item gives null.
        ResourceLocation type = BuiltInRegistries.ENTITY_TYPE.getKey(animal.getType());
        if (!MOD_ID.equals(type.getNamespace())) return null;
        String featherPath = FEATHER_BY_SPECIES.get(type.getPath());
        if (featherPath == null) return null;
        return BuiltInRegistries.ITEM
                .getOptional(ResourceLocation.fromNamespaceAndPath(MOD_ID, featherPath))
                .orElse(null);
    }

    @Override
    public int ticksUntilLay() {
        // 幼体或死了就不下
        if (bird.isBaby() || !bird.isAlive()) return 0;
        try {
            // INSTANCE is non-null here, since instances exist only after tryCreate saw it
            // resolved; a non-Integer return fails the cast and yields 0.
            return (int) Handles.INSTANCE.getEggLayTime.invoke(bird);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return 0;   // 取不到就当作不下蛋
        }
    }

    @Override
    public void restartCycle() {
        try {
            // 用它自己的随机函数重掷新周期
            Handles h = Handles.INSTANCE;
            // Writes the field directly, replacing whatever countdown the bird's own tick was
            // running.
            h.eggLayTime.setInt(bird, (int) h.getRandomLayTime.invoke(bird));
        } catch (ReflectiveOperationException | RuntimeException e) {
            // 计时器没重置，下个周期可能多下一颗
            LOGGER.error("[bing_agriculture] 重置无题鸭的下蛋计时器失败，本次可能多出一颗蛋", e);
        }
    }

    @Override
    public Item egg() {
        return egg;
    }

    @Override
    @Nullable
    public Item feather() {
        return feather;
    }

    /** 反射句柄。任一步解析失败都整体降级为 null */
    private static final class Handles {
        /**
         * Resolved on first access of this class; a failure is logged once and stays null for the
         * rest of the run.
         */
        @Nullable static final Handles INSTANCE = tryResolve();

        final Class<?> waterfowl;
        final Field eggLayTime;
        final Method getEggLayTime;
        final Method getRandomLayTime;
        final Method getEggItem;

        private Handles(Class<?> waterfowl, Field eggLayTime, Method getEggLayTime,
                        Method getRandomLayTime, Method getEggItem) {
            this.waterfowl = waterfowl;
            this.eggLayTime = eggLayTime;
            this.getEggLayTime = getEggLayTime;
            this.getRandomLayTime = getRandomLayTime;
            this.getEggItem = getEggItem;
        }

        @Nullable
        private static Handles tryResolve() {
            try {
                Class<?> waterfowl = Class.forName(WATERFOWL_CLASS);
                // getMethod finds public methods, inherited ones included, while getDeclaredField
                // needs eggLayTime declared on this exact class.
                Method getEggLayTime = waterfowl.getMethod("getEggLayTime");
                Method getRandomLayTime = waterfowl.getMethod("getRandomLayTime");
                Method getEggItem = waterfowl.getMethod("getEggItem");
                Field eggLayTime = waterfowl.getDeclaredField("eggLayTime");
                // A denied access throws at runtime and is handled like a missing member.
                eggLayTime.setAccessible(true);
                LOGGER.info("[bing_agriculture] 已对接无题鸭：鸭和鹅现在会去家禽窝下蛋");
                return new Handles(waterfowl, eggLayTime, getEggLayTime, getRandomLayTime, getEggItem);
            } catch (ReflectiveOperationException | RuntimeException e) {
                LOGGER.warn("[bing_agriculture] 无题鸭的实体结构与预期不符（可能是版本变了），"
                        + "鸭和鹅将按原版方式在地上下蛋，其余功能不受影响", e);
                return null;
            }
        }
    }
}
