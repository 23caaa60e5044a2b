// Stand-in for Minecraft 1.21.1's SoundManager: records the sounds played.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    // Own: every sound played, in order.
    public final List<SoundInstance> played = new ArrayList<>();

    public void play(SoundInstance sound) { played.add(sound); }
}
