// Stand-in for NeoForge's RegisterKeyMappingsEvent: the mod registers its key mappings here; each KeyMapping already lists itself when made.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterKeyMappingsEvent extends Event implements IModBusEvent {
    public void register(KeyMapping key) { }
}
