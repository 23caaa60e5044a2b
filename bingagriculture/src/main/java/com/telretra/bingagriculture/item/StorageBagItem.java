/*
 * Stores item stacks in the bag stack's CONTAINER data component and reaches them through a
 * handler that enforces the content type's acceptance rule and the bag's own filter. Sneak-using
 * on a block with an item-handler capability pours the bag into it, or, for a collecting bag aimed
 * at a poultry coop, pulls tagged items out into the bag. With no handler there, a collecting bag
 * places itself as an egg basket block and other bags plant seeds. Plain use opens a menu, and the
 * tooltip summarises slot usage, the filter and per-item totals.
 */
package com.telretra.bingagriculture.item;

import com.telretra.bingagriculture.block.PoultryCoopBlock;
import com.telretra.bingagriculture.block.entity.EggBasketBlockEntity;
import com.telretra.bingagriculture.menu.StorageBagMenu;
import com.telretra.bingagriculture.registry.ModBlocks;
import com.mojang.logging.LogUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.ComponentItemHandler;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.items.ItemHandlerHelper;

import org.slf4j.Logger;

public class StorageBagItem extends Item implements ContainerItem {
  private static final Logger LOGGER = LogUtils.getLogger();
  /**
   * Distinct item lines shown in the tooltip before the rest collapse into one "more" line
   * carrying how many distinct items were left out.
   */
  private static final int MAX_TOOLTIP_ENTRIES = 8;
  /** 过滤提示行最多列出的条目数，超出部分合并成一条显示。 */
  private static final int MAX_FILTER_TOOLTIP_ENTRIES = 3;

  /**
   * The content decides what the bag accepts, whether it collects from containers or plants, and
   * which tag it collects; the tier supplies the slot count and planting radius.
   */
  private final StorageBagContent content;
  private final StorageBagTier tier;

  public StorageBagItem(final StorageBagContent content, final StorageBagTier tier, final Properties properties) {
    super(properties);
    this.content = content;
    this.tier = tier;
  }

  public StorageBagContent getContent() {
    return this.content;
  }

  public StorageBagTier getTier() {
    return this.tier;
  }

  /**
   * The cast throws ClassCastException for a stack of any other item. A new handler is built on
   * each call, and the items stay in the stack's component rather than in the handler.
   */
  public static IItemHandlerModifiable handlerOf(final ItemStack stack) {
    final StorageBagItem item = (StorageBagItem) stack.getItem();
    return new StorageBagHandler(stack, item.content, item.tier.slots());
  }

  @Override
  public IItemHandlerModifiable createHandler(final ItemStack stack) {
    return handlerOf(stack);
  }

  @Override
  public boolean accepts(final ItemStack self, final ItemStack candidate) {
    // Both the content rule and the filter must pass; the handler applies the same two checks
    // separately, in isItemValid and insertItem.
    return this.content.accepts(candidate) && BagFilter.matches(self, candidate);
  }

  /** 袋子里一件东西都没有。 */
  public static boolean isEmptyBag(final ItemStack stack) {
    // A stack with no CONTAINER component counts as empty, just like one whose slots are all
    // empty.
    final ItemContainerContents contents = stack.get(DataComponents.CONTAINER);
    return contents == null || contents.nonEmptyStream().findAny().isEmpty();
  }

  @Override
  public boolean overrideOtherStackedOnMe(final ItemStack stack, final ItemStack other, final Slot slot,
      final ClickAction action, final Player player, final SlotAccess access) {
    return ContainerItem.clickInsert(stack, other, slot, player);
  }

  /**
   * 潜行右键方块：对着容器时把袋中物品倒进去（可收集的袋子对着家禽窝则收集蛋）；
   * 没有容器时，可收集的袋子放下禽蛋筐，其它袋子尝试播种。
   */
  @Override
  public InteractionResult useOn(final UseOnContext context) {
    final Player player = context.getPlayer();
    // Anything other than a sneaking player returns PASS, so vanilla falls through to use, which
    // opens the menu.
    if (player == null || !context.isSecondaryUseActive()) {
      return InteractionResult.PASS;
    }
    final Level level = context.getLevel();
    final BlockPos pos = context.getClickedPos();
    final ItemStack bagStack = context.getItemInHand();
    final IItemHandler target = level.getCapability(Capabilities.ItemHandler.BLOCK, pos, context.getClickedFace());
    // The capability is looked up for the clicked face, so a sided container may expose different
    // slots depending on where it is clicked.
    if (target == null) {
      return this.content.collectsFromContainers() ? placeBasket(context, player)
          : plantOn(context, bagStack, player, level);
    }
    // The client reports success without touching any items; only the server moves them.
    if (level.isClientSide) {
      return InteractionResult.SUCCESS;
    }
    // Only a collecting bag aimed at a poultry coop takes items out; every other container, and
    // every non-collecting bag, gets the bag's contents poured in.
    if (this.content.collectsFromContainers() && level.getBlockState(pos).getBlock() instanceof PoultryCoopBlock) {
      return collectFromContainer(bagStack, target, player, level, pos);
    }
    final int moved = depositInto(bagStack, target);
    if (moved > 0) {
      player.displayClientMessage(
          Component.translatable("message.bing_agriculture.storage_bag.deposited", moved), true);
      level.playSound(null, pos, SoundEvents.BUNDLE_INSERT, SoundSource.PLAYERS, 0.8F, 1.0F);
    } else {
      // When nothing moved, the message tells an empty bag apart from a target that had no room.
      player.displayClientMessage(
          Component
              .translatable(isEmptyBag(bagStack)
                  ? "message.bing_agriculture.storage_bag.empty"
                  : "message.bing_agriculture.storage_bag.no_room")
              .withStyle(ChatFormatting.RED),
          true);
    }
    return InteractionResult.SUCCESS;
  }

  /** 用袋中的种子在点击位置周围按等级半径播种。 */
  private InteractionResult plantOn(final UseOnContext context, final ItemStack bagStack, final Player player,
      final Level level) {
    // Both PASS checks run before the client check, so client and server agree on whether the
    // click is used.
    if (!this.content.canPlant()) {
      return InteractionResult.PASS;
    }
    final int radius = this.tier.plantRadius();
    final ItemStack seed = BagPlanting.chooseSeed(context, bagStack, radius);
    if (seed.isEmpty()) {
      return InteractionResult.PASS;
    }
    if (level.isClientSide) {
      return InteractionResult.SUCCESS;
    }
    final int planted = BagPlanting.plant(context, bagStack, seed, radius);
    if (planted > 0) {
      player.displayClientMessage(Component.translatable("message.bing_agriculture.storage_bag.planted",
          planted, seed.getHoverName()), true);
    } else {
      player.displayClientMessage(Component.translatable("message.bing_agriculture.storage_bag.cannot_plant",
          seed.getHoverName()).withStyle(ChatFormatting.RED), true);
    }
    return InteractionResult.SUCCESS;
  }

  /** 把手中的袋子作为禽蛋筐方块放到点击位置。 */
  private InteractionResult placeBasket(final UseOnContext context, final Player player) {
    final Level level = context.getLevel();
    if (level.getCapability(Capabilities.ItemHandler.BLOCK, context.getClickedPos(),
        context.getClickedFace()) != null) {
      return InteractionResult.PASS;
    }
    // BlockPlaceContext can move the position onto the neighbouring block when the clicked one is
    // not replaceable, so every later check uses its position, not the clicked one.
    final BlockPlaceContext place = new BlockPlaceContext(context);
    final BlockPos pos = place.getClickedPos();
    if (!place.canPlace() || !player.mayUseItemAt(pos, context.getClickedFace(), context.getItemInHand())
        || !level.mayInteract(player, pos)) {
      return InteractionResult.PASS;
    }
    final BlockState state = ModBlocks.EGG_BASKET.get().getStateForPlacement(place);
    // A null placement state, a spot where the basket cannot survive, or an entity in the way all
    // end in PASS with nothing consumed.
    if (state == null || !state.canSurvive(level, pos)
        || !level.isUnobstructed(state, pos, CollisionContext.of(player))) {
      return InteractionResult.PASS;
    }
    if (!level.isClientSide) {
      final ItemStack basket = context.getItemInHand();
      // If the block cannot be set, FAIL is returned before the bag is consumed, so no items are
      // lost.
      if (!level.setBlock(pos, state, Block.UPDATE_ALL_IMMEDIATE)) {
        return InteractionResult.FAIL;
      }
      // This must happen before consume, because consume shrinks this same stack and its data
      // would no longer be available to copy.
      if (level.getBlockEntity(pos) instanceof final EggBasketBlockEntity be) {
        // 把袋子物品上的数据带进方块实体。
        be.fromItem(basket);
      }
      level.playSound(null, pos, SoundEvents.BAMBOO_WOOD_PLACE, SoundSource.BLOCKS, 0.8F, 1.0F);
      level.gameEvent(GameEvent.BLOCK_PLACE, pos, GameEvent.Context.of(player, state));
      basket.consume(1, player);
    }
    return InteractionResult.sidedSuccess(level.isClientSide);
  }

  /**
   * 从家禽窝容器里把符合袋子标签的物品逐格取出装进袋子：先模拟能装下多少，再实际取出，
   * 装不下的放回原格，放不回的交给玩家。
   */
  private InteractionResult collectFromContainer(final ItemStack bagStack, final IItemHandler target,
      final Player player, final Level level, final BlockPos pos) {
    final IItemHandlerModifiable bag = handlerOf(bagStack);
    final TagKey<Item> wanted = this.content.collectableTag();
    int moved = 0;
    boolean sawEggs = false;
    for (int slot = 0; slot < target.getSlots(); slot++) {
      final ItemStack peek = target.getStackInSlot(slot);
      if (peek.isEmpty() || !peek.is(wanted)) {
        continue;
      }
      // This is set as soon as any tagged stack is seen, even if none of it fits, so the message
      // can say "full" rather than "nothing".
      sawEggs = true;
      // The simulated extraction finds out how many items the container will actually release from
      // this slot.
      final ItemStack offered = target.extractItem(slot, peek.getCount(), true);
      if (offered.isEmpty() || !offered.is(wanted)) {
        continue;
      }
      // For example, if 16 eggs are offered and a simulated insert leaves 6 over, fits is 10.
      final int fits = offered.getCount() - ItemHandlerHelper.insertItemStacked(bag, offered, true).getCount();
      if (fits <= 0) {
        continue;
      }
      // Only the amount that should fit is actually extracted; the real insert can still leave
      // some behind, and that remainder goes back into the same slot.
      final ItemStack taken = target.extractItem(slot, fits, false);
      final ItemStack rest = ItemHandlerHelper.insertItemStacked(bag, taken, false);
      if (!rest.isEmpty()) {
        final ItemStack back = target.insertItem(slot, rest, false);
        if (!back.isEmpty()) {
          // 放不回容器的交给玩家，避免物品丢失。
          ItemHandlerHelper.giveItemToPlayer(player, back);
        }
      }
      // Only items that actually reached the bag are counted: taking 10 and having 2 left over
      // adds 8.
      moved += taken.getCount() - rest.getCount();
    }
    if (moved > 0) {
      player.displayClientMessage(
          Component.translatable("message.bing_agriculture.egg_basket.collected", moved), true);
      level.playSound(null, pos, SoundEvents.BUNDLE_INSERT, SoundSource.PLAYERS, 0.8F, 1.1F);
    } else {
      player.displayClientMessage(Component
          .translatable(sawEggs ? "message.bing_agriculture.egg_basket.full"
              : "message.bing_agriculture.egg_basket.nothing")
          .withStyle(ChatFormatting.RED), true);
    }
    return InteractionResult.SUCCESS;
  }

  /** 把袋子里的物品倒进目标容器，返回实际倒走的物品总数。 */
  private static int depositInto(final ItemStack bagStack, final IItemHandler target) {
    final IItemHandlerModifiable bag = handlerOf(bagStack);
    int moved = 0;
    // Each bag slot is pushed into the target on its own; insertItemStacked fills matching stacks
    // in the target before empty slots.
    for (int slot = 0; slot < bag.getSlots(); slot++) {
      final ItemStack inBag = bag.getStackInSlot(slot);
      if (inBag.isEmpty()) {
        continue;
      }
      final int before = inBag.getCount();
      final Item expected = inBag.getItem();
      final ItemStack remainder = ItemHandlerHelper.insertItemStacked(target, inBag, false);
      // 容器返回的剩余物不合法（物品变了或数量变多）时跳过这一格，不计入 moved。
      if (!remainder.isEmpty() && (!remainder.is(expected) || remainder.getCount() > before)) {
        LOGGER.warn("容器 {} 的 insertItem 返回了不合法的剩余物 {}（传入的是 {} x{}），跳过这一格", target.getClass().getName(), remainder,
            expected, before);
        continue;
      }
      // For example, 64 seeds in the slot with a remainder of 20 means 44 were inserted.
      final int inserted = before - remainder.getCount();
      if (inserted > 0) {
        // 通过 setStackInSlot 把剩余物写回组件。
        bag.setStackInSlot(slot, remainder);
        moved += inserted;
      }
    }
    return moved;
  }

  @Override
  public InteractionResultHolder<ItemStack> use(final Level level, final Player player, final InteractionHand hand) {
    final ItemStack stack = player.getItemInHand(hand);
    // Only the server opens the menu. The server-side menu gets content and tier directly, while
    // the buffer carries the hand, content and tier so the other side can build the same menu.
    if (!level.isClientSide) {
      player.openMenu(
          new SimpleMenuProvider((containerId, inventory, p) -> new StorageBagMenu(this.content, this.tier, containerId, inventory, hand),
              stack.getHoverName()),
          buf -> {
            buf.writeEnum(hand);
            buf.writeEnum(this.content);
            buf.writeEnum(this.tier);
          });
    }
    return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
  }

  @Override
  public void appendHoverText(final ItemStack stack, final TooltipContext context, final List<Component> tooltip,
      final TooltipFlag flag) {
    final ItemContainerContents contents = stack.get(DataComponents.CONTAINER);
    // usedSlots counts non-empty slots, not items, and is shown against the tier's slot count.
    int usedSlots = 0;
    final Map<Item, Integer> counts = new LinkedHashMap<>();
    final Map<Item, Component> names = new LinkedHashMap<>();
    if (contents != null) {
      for (final ItemStack inside : contents.nonEmptyItems()) {
        usedSlots++;
        // Totals are merged per item and kept in first-seen order, so slots of 64 and 10 wheat
        // show as a single line reading 74, under the first stack's name.
        counts.merge(inside.getItem(), inside.getCount(), Integer::sum);
        names.putIfAbsent(inside.getItem(), inside.getHoverName());
      }
    }

    tooltip.add(Component.translatable("tooltip.bing_agriculture.storage_bag.usage", usedSlots, this.tier.slots())
        .withStyle(ChatFormatting.DARK_GRAY));
    appendFilterText(stack, tooltip);
    int shown = 0;
    for (final Map.Entry<Item, Integer> entry : counts.entrySet()) {
      // With 11 distinct items, 8 lines are shown, followed by a "more" line with 3.
      if (shown >= MAX_TOOLTIP_ENTRIES) {
        tooltip.add(Component.translatable("tooltip.bing_agriculture.storage_bag.more", counts.size() - shown)
            .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        break;
      }
      tooltip.add(Component.translatable("tooltip.bing_agriculture.storage_bag.entry", names.get(entry.getKey()), entry.getValue())
          .withStyle(ChatFormatting.GRAY));
      shown++;
    }
  }

  /** 在提示中列出袋子的过滤条目；未设置过滤时不显示。 */
  private static void appendFilterText(final ItemStack stack, final List<Component> tooltip) {
    if (BagFilter.isUnset(stack)) {
      return;
    }
    final MutableComponent line = Component.translatable("tooltip.bing_agriculture.storage_bag.filter")
        .withStyle(ChatFormatting.GOLD);
    int shown = 0;
    // Up to three filter names are joined with "、"; with five entries the line shows three names
    // plus a "more" suffix of 2.
    for (final ItemStack entry : BagFilter.entries(stack)) {
      if (shown >= MAX_FILTER_TOOLTIP_ENTRIES) {
        line.append(Component.translatable("tooltip.bing_agriculture.storage_bag.filter_more",
            BagFilter.count(stack) - shown));
        break;
      }
      if (shown > 0) {
        line.append("、");
      }
      line.append(entry.getHoverName());
      shown++;
    }
    tooltip.add(line.withStyle(ChatFormatting.GOLD));
  }

  /**
   * A handler over the CONTAINER component with the tier's slot count; it keeps the bag stack so
   * the filter can be read each time an item is inserted.
   */
  private static final class StorageBagHandler extends ComponentItemHandler {
    private final ItemStack bag;

    private final StorageBagContent content;

    private StorageBagHandler(final ItemStack stack, final StorageBagContent content, final int slots) {
      super(stack, DataComponents.CONTAINER, slots);
      this.bag = stack;
      this.content = content;
    }

    /** 不符合袋子过滤规则的物品原样退回。 */
    @Override
    public ItemStack insertItem(final int slot, final ItemStack stack, final boolean simulate) {
      // Items rejected by the filter come back whole and untouched. The content check is separate,
      // in isItemValid, and the parent's insertItem applies it.
      if (!stack.isEmpty() && !BagFilter.matches(this.bag, stack)) {
        return stack;
      }
      return super.insertItem(slot, stack, simulate);
    }

    @Override
    public boolean isItemValid(final int slot, final ItemStack stack) {
      // An empty stack is always valid, so a slot can always be cleared.
      return stack.isEmpty() || this.content.accepts(stack);
    }

    /** 只有真的变了才写组件。 */
    @Override
    public void setStackInSlot(final int slot, final ItemStack stack) {
      this.validateSlotIndex(slot);
      final ItemContainerContents contents = this.getContents();
      final ItemStack existing = this.getStackFromContents(contents, slot);
      // ItemStack.matches compares the item, count and components, so writing an identical stack
      // back leaves the component as it was.
      if (!ItemStack.matches(stack, existing)) {
        this.updateContents(contents, stack, slot);
      }
    }
  }
}
