// Stand-in for NeoForge's TriState: true, false or default.
package net.neoforged.neoforge.common.util;

public enum TriState {
    TRUE, DEFAULT, FALSE
}
