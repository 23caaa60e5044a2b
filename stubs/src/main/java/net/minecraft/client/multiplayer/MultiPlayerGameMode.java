// Stand-in for Minecraft 1.21.1's MultiPlayerGameMode: sends the local player's actions straight to the server player.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.phys.BlockHitResult;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) { this.minecraft = minecraft; }

    private ServerPlayer serverPlayer() {
        LocalPlayer p = minecraft.player;
        p.syncFromServer();
        return p.serverPlayer();
    }

    public InteractionResult useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult hit) {
        ServerPlayer sp = serverPlayer();
        return sp.gameMode.useItemOn(sp, sp.level(), sp.getItemInHand(hand), hand, hit);
    }

    public InteractionResult useItem(Player player, InteractionHand hand) {
        ServerPlayer sp = serverPlayer();
        return sp.gameMode.useItem(sp, sp.level(), sp.getItemInHand(hand), hand);
    }

    public InteractionResult interact(Player player, Entity target, InteractionHand hand) { return serverPlayer().interactOn(target, hand); }

    public boolean destroyBlock(BlockPos pos) { return serverPlayer().gameMode.destroyBlock(pos); }

    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType type, Player player) {
        ServerPlayer sp = serverPlayer();
        AbstractContainerMenu menu = sp.containerMenu;
        // Unlike the game, which runs the click on the client menu and sends a packet, this stub
        // applies it to the server player's menu at once and drops it silently when stillValid
        // fails.
        if (menu.containerId != containerId || !menu.stillValid(sp)) return;
        menu.clicked(slotId, button, type, sp);
        menu.broadcastChanges();
    }

    public void handleInventoryButtonClick(int containerId, int buttonId) {
        ServerPlayer sp = serverPlayer();
        AbstractContainerMenu menu = sp.containerMenu;
        if (menu.containerId != containerId || !menu.stillValid(sp)) return;
        menu.clickMenuButton(sp, buttonId);
        menu.broadcastChanges();
    }
}
