/*
 * An item that captures a beehive inhabitor as stored occupant data and later puts it into a hive
 * or spawns it back into the world. Capture happens in interactLivingEntity. useOn takes
 * putIntoHive when the clicked block is in the beehive tag and release otherwise. Both paths
 * change the world only on the server and then call clearBee, which strips the stored data and
 * costs one durability when a player is present. The net's name and tooltip reflect the stored
 * data, and string repairs it.
 */
package com.telretra.bingagriculture.item;

import com.telretra.bingagriculture.registry.ModDataComponents;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;
import net.minecraft.world.level.gameevent.GameEvent;

/**
 * 捕蜂网：捕获可入住蜂巢的生物，再放入蜂巢或在方块旁释放
 *
 * <p>捕获的数据存于{@link ModDataComponents#CAPTURED_BEE}，内容为
 * {@link BeehiveBlockEntity.Occupant}</p>
 */
public class BeeNetItem extends Item {

	public BeeNetItem(Properties properties) {
		super(properties);
	}

	/**
	 * The presence of the component alone marks the net as filled, and getName and
	 * interactLivingEntity rely on that.
	 */
	public static boolean hasBee(ItemStack stack) {
		return stack.has(ModDataComponents.CAPTURED_BEE.get());
	}

	/** 装有蜜蜂时显示为金色的“已装”名称 */
	@Override
	public Component getName(ItemStack stack) {
		return hasBee(stack) ? Component.translatable("item.bing_agriculture.bee_net.filled").withStyle(ChatFormatting.GOLD) : super.getName(stack);
	}

	/**
	 * 对生物使用：捕获
	 * @return {@link InteractionResult#SUCCESS}，已装有蜜蜂或目标不可入住蜂巢时{@link InteractionResult#PASS}
	 */
	@Override
	public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
		if (hasBee(stack)) {
			return InteractionResult.PASS;// 一个网只装一只
		} else if (!target.getType().is(EntityTypeTags.BEEHIVE_INHABITORS)) {
			return InteractionResult.PASS;// 不是蜂巢住客
		}

		Level level = target.level();
		if (level.isClientSide) {
			// On the client the capture is only reported as a success, while the entity and the
			// held stack are changed on the server.
			return InteractionResult.SUCCESS;
		}

		target.stopRiding();
		target.ejectPassengers();// 先解除骑乘关系
		// The occupant snapshot is taken after riding ties are cleared and before the entity is
		// discarded.
		BeehiveBlockEntity.Occupant occupant = BeehiveBlockEntity.Occupant.of(target);
		// A filled copy replaces the stack in hand rather than the stack being edited in place.
		ItemStack filled = stack.copy();
		filled.set(ModDataComponents.CAPTURED_BEE.get(), occupant);
		player.setItemInHand(hand, filled);

		level.playSound(null, target.getX(), target.getY(), target.getZ(), SoundEvents.BEEHIVE_ENTER, SoundSource.NEUTRAL, 1f, 1f);
		level.gameEvent(player, GameEvent.ENTITY_INTERACT, target.position());
		target.discard();
		return InteractionResult.SUCCESS;
	}

	/**
	 * 对方块使用：对蜂巢时放入蜂巢，否则在点击面旁释放
	 */
	@Override
	public InteractionResult useOn(UseOnContext context) {
		ItemStack stack = context.getItemInHand();
		BeehiveBlockEntity.Occupant occupant = stack.get(ModDataComponents.CAPTURED_BEE.get());
		if (occupant == null) {
			return InteractionResult.PASS;// 网里是空的
		}

		Level level = context.getLevel();
		BlockPos pos = context.getClickedPos();
		Player player = context.getPlayer();
		// Any block in the beehive tag takes the hive path, so both beehives and bee nests accept
		// the bee.
		return level.getBlockState(pos).is(BlockTags.BEEHIVES) ? putIntoHive(context, occupant, level, pos, player) : release(context, occupant, level, pos, player);
	}

	/**
	 * 把捕获的蜜蜂放入蜂巢
	 */
	private InteractionResult putIntoHive(UseOnContext context, BeehiveBlockEntity.Occupant occupant, Level level, BlockPos pos, @Nullable Player player) {
		if (!(level.getBlockEntity(pos) instanceof BeehiveBlockEntity hive)) {
			return InteractionResult.PASS;// 没有蜂巢方块实体
		} else if (hive.isFull()) {
			// The full-hive message appears only on the client. Both sides return FAIL, so the net
			// keeps its bee.
			if (level.isClientSide && player != null) {
				player.displayClientMessage(Component.translatable("message.bing_agriculture.bee_net.hive_full").withStyle(ChatFormatting.RED), true);
			}
			return InteractionResult.FAIL;// 蜂巢已满
		} else if (!level.isClientSide) {
			// storeBee followed by setChanged records the bee and marks the hive for saving before
			// the net is emptied.
			hive.storeBee(occupant);
			hive.setChanged();
			clearBee(context, player);
			level.playSound(null, pos, SoundEvents.BEEHIVE_ENTER, SoundSource.BLOCKS, 1f, 1f);
			level.gameEvent(player, GameEvent.BLOCK_CHANGE, pos);
		}

		// sidedSuccess gives SUCCESS on the client and CONSUME on the server.
		return InteractionResult.sidedSuccess(level.isClientSide);
	}

	/**
	 * 在点击面相邻的位置释放捕获的蜜蜂
	 */
	private InteractionResult release(UseOnContext context, BeehiveBlockEntity.Occupant occupant, Level level, BlockPos pos, @Nullable Player player) {
		// The bee appears in the cell touching the clicked face, so clicking the top of a block
		// spawns it one block above.
		BlockPos spawnPos = pos.relative(context.getClickedFace());
		// Only a collision shape blocks release, so a cell with an empty shape, such as air, is
		// accepted.
		if (!level.getBlockState(spawnPos).getCollisionShape(level, spawnPos).isEmpty()) {
			return InteractionResult.FAIL;// 目标位置被挡住
		}

		if (!level.isClientSide) {
			CompoundTag tag = occupant.entityData().copyTag();
			// Stored data without an "id" key is given the bee's registry id so that
			// loadEntityRecursive knows which type to build.
			if (!tag.contains("id")) {
				tag.putString("id", BuiltInRegistries.ENTITY_TYPE.getKey(EntityType.BEE).toString());
			}

			float yRot = player != null ? player.getYRot() : 0f;
			Entity entity = EntityType.loadEntityRecursive(tag, level, loaded -> {
				// The spawn point is the horizontal centre of the cell, 0.2 above its floor,
				// facing the player's yaw, or yaw 0 without a player.
				loaded.moveTo(spawnPos.getX() + 0.5, spawnPos.getY() + 0.2, spawnPos.getZ() + 0.5, yRot, 0f);
				return loaded;
			});

			// When loading fails, FAIL is returned before clearBee runs, so the net keeps its
			// data.
			if (entity == null) {
				// 实体数据无法加载
				return InteractionResult.FAIL;
			}

			level.addFreshEntity(entity);
			clearBee(context, player);
			level.playSound(null, spawnPos, SoundEvents.BEEHIVE_EXIT, SoundSource.NEUTRAL, 1f, 1f);
			level.gameEvent(player, GameEvent.ENTITY_PLACE, spawnPos);
		}

		return InteractionResult.sidedSuccess(level.isClientSide);
	}

	/**
	 * 清掉网里的蜜蜂
	 * <p>有玩家时换上清空后的副本并消耗1点耐久</p>
	 */
	private static void clearBee(UseOnContext context, @Nullable Player player) {
		ItemStack stack = context.getItemInHand();
		if (player == null) {
			stack.remove(ModDataComponents.CAPTURED_BEE.get());// 没有玩家时只移除数据组件
			return;
		}

		// With a player, a cleared copy is put in the hand and then damaged by 1, and hurtAndBreak
		// can break it.
		ItemStack emptied = stack.copy();
		emptied.remove(ModDataComponents.CAPTURED_BEE.get());
		player.setItemInHand(context.getHand(), emptied);
		emptied.hurtAndBreak(1, player, LivingEntity.getSlotForHand(context.getHand()));
	}

	/** 用线修复 */
	@Override
	public boolean isValidRepairItem(ItemStack stack, ItemStack repairCandidate) {
		return repairCandidate.is(Items.STRING);
	}

	@Override
	public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
		BeehiveBlockEntity.Occupant occupant = stack.get(ModDataComponents.CAPTURED_BEE.get());
		if (occupant == null) {
			return;
		}

		tooltip.add(Component.translatable("tooltip.bing_agriculture.bee_net.captured").withStyle(ChatFormatting.GOLD));
		CompoundTag tag = occupant.entityData().copyTag();
		// A missing key reads as 0 or false, so a tag with no Age or HasNectar entry adds neither
		// the baby nor the nectar line.
		if (tag.getInt("Age") < 0) {
			tooltip.add(Component.translatable("tooltip.bing_agriculture.bee_net.baby").withStyle(ChatFormatting.GRAY));
		}
		if (tag.getBoolean("HasNectar")) {
			tooltip.add(Component.translatable("tooltip.bing_agriculture.bee_net.nectar").withStyle(ChatFormatting.YELLOW));
		}
	}
}
