// Stand-in for Minecraft 1.21.1's SimpleSoundInstance: a sound event with volume and pitch.
package net.minecraft.client.resources.sounds;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;

public record SimpleSoundInstance(SoundEvent sound, float volume, float pitch) implements SoundInstance {
    public static SimpleSoundInstance forUI(Holder<SoundEvent> sound, float pitch) { return forUI(sound.value(), pitch); }
    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch) { return new SimpleSoundInstance(sound, 0.25F, pitch); }
}
