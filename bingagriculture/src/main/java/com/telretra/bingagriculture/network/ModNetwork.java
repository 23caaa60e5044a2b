package com.telretra.bingagriculture.network;

import com.telretra.bingagriculture.Config;
import com.telretra.bingagriculture.block.entity.TallyBoardBlockEntity;
import com.telretra.bingagriculture.item.FertilizerSprayerItem;
import com.telretra.bingagriculture.menu.FertilizerSprayerMenu;
import com.telretra.bingagriculture.menu.TallyBoardMenu;
import com.telretra.bingagriculture.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Registers every payload and its handler. */
@EventBusSubscriber(modid = "bing_agriculture", bus = EventBusSubscriber.Bus.MOD)
public final class ModNetwork {

    /** Bump when any payload's wire format changes, so mismatched clients fail the handshake. */
    private static final String PROTOCOL_VERSION = "2";

    private ModNetwork() {
    }

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // Clients with a different version string are refused for these payloads.
        PayloadRegistrar registrar = event.registrar(PROTOCOL_VERSION);
        registrar.playToServer(HivePeekRequestPayload.TYPE, HivePeekRequestPayload.STREAM_CODEC,
                ModNetwork::handleHivePeekRequest);
        registrar.playToServer(OpenSprayerPayload.TYPE, OpenSprayerPayload.STREAM_CODEC,
                ModNetwork::handleOpenSprayer);
        registrar.playToServer(TallyRenamePayload.TYPE, TallyRenamePayload.STREAM_CODEC,
                ModNetwork::handleTallyRename);
        // Runs on the client main thread. HivePeekCache keeps plain static fields without
        // synchronization.
        registrar.playToClient(HivePeekPayload.TYPE, HivePeekPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> HivePeekCache.accept(payload)));
    }

    /** Server side of the bee net's hive peek: validate, read the hive, reply — nothing else. */
    private static void handleHivePeekRequest(HivePeekRequestPayload payload, IPayloadContext context) {
        // Runs on the server thread, where world access is allowed.
        context.enqueueWork(() -> {
            Player player = context.player();
            BlockPos pos = payload.pos();
            Level level = player.level();

            // The client is untrusted: confirm the player really holds a net, is near
            // enough to the hive, and that the chunk is loaded before touching the world.
            if (!isHoldingBeeNet(player)) {
                return;
            }
            // Adds two blocks of slack past the configured range. For example, a range of 8
            // becomes 10, and 100 is compared against the squared distance to the hive's center.
            double range = Config.HIVE_PEEK_RANGE.get() + 2.0;
            if (player.distanceToSqr(Vec3.atCenterOf(pos)) > range * range) {
                return;
            }
            // Skipping unloaded positions keeps getBlockEntity from loading chunks on request.
            if (!level.isLoaded(pos)) {
                return;
            }
            if (level.getBlockEntity(pos) instanceof BeehiveBlockEntity hive) {
                context.reply(new HivePeekPayload(pos, hive.getOccupantCount(),
                        BeehiveBlockEntity.MAX_OCCUPANTS));
            }
            // Not a hive (stale request, block replaced): stay silent.
        });
    }

    private static boolean isHoldingBeeNet(Player player) {
        // A net in either hand counts.
        return player.getMainHandItem().is(ModItems.BEE_NET.get())
                || player.getOffhandItem().is(ModItems.BEE_NET.get());
    }

    /**
     * The sprayer has no block host, so open its menu manually: resolve which inventory slot
     * holds a sprayer (the selected slot first, otherwise the first hotbar slot with one), then
     * open a menu keyed to that slot, sending the slot index along as an extra int.
     */
    private static void handleOpenSprayer(OpenSprayerPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            Inventory inventory = player.getInventory();
            int slot;
            // The selected slot wins even when an earlier hotbar slot holds a sprayer.
            if (isSprayer(inventory.getItem(inventory.selected))) {
                slot = inventory.selected;
            } else {
                slot = -1;
                // Only hotbar slots 0–8 are searched, so the chosen slot is always one the menu
                // can lock.
                for (int i = 0; i < Inventory.getSelectionSize(); i++) {
                    if (isSprayer(inventory.getItem(i))) {
                        slot = i;
                        break;
                    }
                }
            }
            if (slot < 0) {
                return;
            }
            // The lambdas need an effectively final copy of slot.
            final int resolved = slot;
            // The slot index goes along as an extra int, so the client's menu uses the same slot.
            player.openMenu(new SimpleMenuProvider(
                            (containerId, inv, p) -> new FertilizerSprayerMenu(containerId, inv, resolved),
                            inventory.getItem(resolved).getHoverName()),
                    buf -> buf.writeVarInt(resolved));
        });
    }

    /**
     * Server side of the tally board's rename: only the tally board menu the server itself has
     * open for the player counts, then the block entity does the rename.
     */
    private static void handleTallyRename(TallyRenamePayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            // The position comes from the server's open menu, not the payload. stillValid rechecks
            // the block and the distance first.
            if (player.containerMenu instanceof TallyBoardMenu menu && menu.stillValid(player)
                    && player.level().getBlockEntity(menu.pos()) instanceof TallyBoardBlockEntity board) {
                board.rename(payload.name());
            }
        });
    }

    private static boolean isSprayer(ItemStack stack) {
        return stack.getItem() instanceof FertilizerSprayerItem;
    }
}
