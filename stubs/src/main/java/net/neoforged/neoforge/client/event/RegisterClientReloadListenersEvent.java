// Stand-in for NeoForge's RegisterClientReloadListenersEvent: collects the listeners the launcher reloads.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterClientReloadListenersEvent extends Event implements IModBusEvent {
    /**
     * Static list here, whereas NeoForge passes each listener straight to the client resource
     * manager.
     */
    public static final List<PreparableReloadListener> LISTENERS = new ArrayList<>();

    public void registerReloadListener(PreparableReloadListener listener) { LISTENERS.add(listener); }
}
