// Stand-in for NeoForge's KeyConflictContext: UNIVERSAL, GUI (a screen is open), IN_GAME (no screen).
package net.neoforged.neoforge.client.settings;

import net.minecraft.client.Minecraft;

public enum KeyConflictContext implements IKeyConflictContext {
    UNIVERSAL, GUI, IN_GAME;

    @Override
    public boolean isActive() {
        return this == UNIVERSAL || (Minecraft.getInstance().screen != null) == (this == GUI);
    }
}
