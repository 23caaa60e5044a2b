package com.telretra.bingagriculture.network;

import net.minecraft.core.BlockPos;

import org.jetbrains.annotations.Nullable;

/**
 * The client's last {@link HivePeekPayload}, kept for the bee net's crosshair readout. An answer
 * counts only for its own hive and only for a short while after it arrived.
 */
public final class HivePeekCache {
    /** Answers come twice a second while a net is held; one older than three of those is stale. */
    private static final long FRESH_NANOS = 1_500_000_000L;

    @Nullable
    private static BlockPos pos;
    private static int occupants;
    private static int maxOccupants;
    /**
     * Set from System.nanoTime on this client. Only differences between such values mean anything.
     */
    private static long receivedAt;

    private HivePeekCache() {
    }

    public static void accept(HivePeekPayload payload) {
        pos = payload.pos();
        occupants = payload.occupants();
        maxOccupants = payload.maxOccupants();
        receivedAt = System.nanoTime();
    }

    public static void clear() {
        // receivedAt is left as is. A null pos alone makes isFreshFor false for every hive.
        pos = null;
        occupants = 0;
        maxOccupants = 0;
    }

    /** Whether the last answer is about {@code hive} and arrived lately. */
    public static boolean isFreshFor(BlockPos hive) {
        // Compares the difference of two nanoTime values. For example, an answer that arrived 1.6
        // s ago fails.
        return hive.equals(pos) && System.nanoTime() - receivedAt <= FRESH_NANOS;
    }

    public static int occupants() {
        return occupants;
    }

    public static int maxOccupants() {
        return maxOccupants;
    }
}
