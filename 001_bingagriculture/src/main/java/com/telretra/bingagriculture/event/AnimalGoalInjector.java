/*
 * Adds a GoToFeedingTroughGoal to each Animal entity when it joins a level, at goal priority 4,
 * and skips client-side levels because AI goals run on the server. Entities that are not Animal
 * are left untouched, and the goal's own behaviour lives in GoToFeedingTroughGoal.
 */
package com.telretra.bingagriculture.event;

import com.telretra.bingagriculture.entity.ai.GoToFeedingTroughGoal;

import net.minecraft.world.entity.animal.Animal;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

/**
 * 给所有动物注入{@link GoToFeedingTroughGoal}(找食槽进食)。
 *
 * <p>用{@link EntityJoinLevelEvent} 对<em>每个</em>加入世界的动物生效。</p>
 *
 * <p>只在服务端运行（目标只在那里执行）</p>
 */
@EventBusSubscriber(modid = "bing_agriculture")
public final class AnimalGoalInjector {

	/** 目标优先级；较小者优先 */
	private static final int GOAL_PRIORITY = 4;

	private AnimalGoalInjector() {
	}

	@SubscribeEvent
	public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
		if (event.getLevel().isClientSide) {
			return;// 目标只在服务端执行
		}

		if (event.getEntity() instanceof Animal animal) {
			animal.goalSelector.addGoal(GOAL_PRIORITY, new GoToFeedingTroughGoal(animal));
		}
	}
}
