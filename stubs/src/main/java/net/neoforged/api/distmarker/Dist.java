// Stand-in for NeoForge's Dist: which side a class is meant for; this integrated game runs as CLIENT.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
