// Stand-in for Minecraft 1.21.1's Minecraft: the client: player, level view, screen, font, game mode, options, window, ticks and frames.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public final Font font = new Font();
    public final Options options = new Options();
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode(this);
    private final Window window = new Window(854, 480, 2);
    private final SoundManager soundManager = new SoundManager();

    // Own: the client; the launcher then sets level (a ClientLevel view) and player (a LocalPlayer).
    public Minecraft() { instance = this; }

    public static Minecraft getInstance() { return instance; }
    public Window getWindow() { return window; }
    public SoundManager getSoundManager() { return soundManager; }

    public void setScreen(Screen next) {
        // A null screen stays null here; the real client opens the title screen without a level,
        // or the death screen for a dead player.
        if (screen != null && screen != next) screen.removed();
        screen = next;
        if (next != null) next.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    // Own name kept from the real one: one client tick (events around it, the screen ticks; a menu the server closed closes its screen).
    public void tick() {
        if (player != null) player.syncFromServer();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (screen instanceof AbstractContainerScreen<?> s && player != null && player.serverPlayer().containerMenu.remote != s.getMenu()) {
            player.containerMenu = player.inventoryMenu;
            setScreen(null);
        }
        if (level != null) level.tickBlockEntities();
        if (screen != null) screen.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    // Own: one frame into g: the HUD (crosshair layer and its events), then the open screen and its render event.
    public void renderFrame(GuiGraphics g, int mouseX, int mouseY) {
        if (!options.hideGui) {
            int cx = g.guiWidth() / 2, cy = g.guiHeight() / 2;
            g.fill(cx - 4, cy, cx + 5, cy + 1, 0xFFFFFFFF);
            g.fill(cx, cy - 4, cx + 1, cy + 5, 0xFFFFFFFF);
            NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Post(VanillaGuiLayers.CROSSHAIR, g));
        }
        if (screen != null) {
            screen.renderWithTooltip(g, mouseX, mouseY, 0F);
            NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, g, mouseX, mouseY, 0F));
        }
    }
}
