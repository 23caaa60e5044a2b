package com.telretra.bingagriculture;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.fml.loading.StandInLauncher;

/** Test driver: boots through the launcher once, then acts as the player would, through the client's game mode. */
public final class Game {
    /**
     * Counts the areas handed out so far, so each call to area() gets its own spot. It is only
     * changed inside the synchronized area().
     */
    private static int nextArea;

    private Game() {
    }

    public static ServerLevel level() {
        return StandInLauncher.level();
    }

    public static ServerPlayer player() {
        return StandInLauncher.player();
    }

    public static Minecraft client() {
        // Booting here lets any helper that goes through the client work, whichever one a test
        // calls first.
        StandInLauncher.boot();
        return Minecraft.getInstance();
    }

    public static LocalPlayer localPlayer() {
        return client().player;
    }

    /** A fresh stone floor at y = 63 far from every other test's, with the player standing on it, empty-handed. */
    public static synchronized BlockPos area() {
        StandInLauncher.boot();
        // Areas sit 1,000 blocks apart along x, at 10,000, then 11,000, and so on. That keeps
        // floors, drops and entities from different tests far out of each other's reach.
        BlockPos origin = new BlockPos(10_000 + 1_000 * nextArea++, 64, 0);
        // The floor spans -12..12 on each axis, 25 by 25 blocks, one below the origin.
        for (int dx = -12; dx <= 12; dx++) {
            for (int dz = -12; dz <= 12; dz++) {
                level().setBlock(origin.offset(dx, -1, dz), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
            }
        }
        ServerPlayer player = player();
        // A menu left open by an earlier test is closed through the client, as a player would,
        // before the inventory is wiped.
        if (player.containerMenu != player.inventoryMenu) {
            localPlayer().closeContainer();
        }
        player.getInventory().clearContent();
        player.setShiftKeyDown(false);
        // For origin (10000, 64, 0) the player stands at (10000.5, 64, -2.5), two blocks north of
        // the origin. Yaw 0 faces south, towards it.
        player.moveTo(origin.getX() + 0.5, origin.getY(), origin.getZ() - 2.5, 0f, 0f);
        return origin;
    }

    public static void hold(ItemStack stack) {
        player().setItemInHand(InteractionHand.MAIN_HAND, stack);
    }

    public static ItemStack held() {
        return player().getMainHandItem();
    }

    public static void sneak(boolean sneaking) {
        player().setShiftKeyDown(sneaking);
    }

    /** Right-click a face of a block with the main hand. */
    public static InteractionResult useOn(BlockPos pos, Direction face) {
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false);
        return client().gameMode.useItemOn(localPlayer(), InteractionHand.MAIN_HAND, hit);
    }

    /** Place the held block item on top of the block below {@code pos}. */
    public static InteractionResult placeAt(BlockPos pos, ItemStack blockItem) {
        hold(blockItem);
        // The click lands on the top face of the block beneath, so the item goes into pos itself.
        return useOn(pos.below(), Direction.UP);
    }

    public static InteractionResult useInAir() {
        return client().gameMode.useItem(localPlayer(), InteractionHand.MAIN_HAND);
    }

    public static InteractionResult interact(Entity target) {
        return client().gameMode.interact(localPlayer(), target, InteractionHand.MAIN_HAND);
    }

    public static boolean breakBlock(BlockPos pos) {
        return client().gameMode.destroyBlock(pos);
    }

    public static void tick(int n) {
        StandInLauncher.tick(n);
    }

    public static <T extends Entity> T spawn(EntityType<T> type, BlockPos pos) {
        T entity = type.create(level());
        // The entity is centred on the block, with its feet at the block's y.
        entity.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0f, 0f);
        level().addFreshEntity(entity);
        return entity;
    }

    /** Removes every entity but the player around {@code origin}. */
    public static void clear(BlockPos origin) {
        // The 40-block reach covers the whole floor, but it stays far short of the next area,
        // 1,000 blocks away.
        for (Entity e : level().getEntitiesOfClass(Entity.class, new AABB(origin).inflate(40))) {
            if (e != player()) {
                e.discard();
            }
        }
        tick(1);
    }

    public static Screen screen() {
        return client().screen;
    }

    /** The menu the client has open (the screen's). */
    public static AbstractContainerMenu clientMenu() {
        return localPlayer().containerMenu;
    }

    /** Click a slot of the open screen, as the mouse would; the click goes to the server. */
    public static void click(int slot, boolean shift) {
        // Button 0 is a left click. Shift turns it into a quick move.
        client().gameMode.handleInventoryMouseClick(clientMenu().containerId, slot, 0,
                shift ? ClickType.QUICK_MOVE : ClickType.PICKUP, localPlayer());
    }

    public static void button(int id) {
        client().gameMode.handleInventoryButtonClick(clientMenu().containerId, id);
    }

    /** Writes the server config file (null: deletes it) and has the game read it again. */
    public static void serverConfig(String toml) throws IOException {
        Path file = FMLPaths.GAMEDIR.get().resolve("serverconfig/bing_agriculture-server.toml");
        if (toml == null) {
            Files.deleteIfExists(file);
        } else {
            Files.createDirectories(file.getParent());
            Files.writeString(file, toml);
        }
        // Reloading after a delete too brings every value back to its default.
        StandInLauncher.loadServerConfig();
    }
}
