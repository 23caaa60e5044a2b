/*
 * Carries a hive position, its bee count and its capacity. STREAM_CODEC writes the position and
 * then two var-ints in declared order, and rebuilds the record through its canonical constructor.
 * TYPE names the channel under the bing_agriculture namespace, and type() returns it so the
 * payload is routed there.
 */
package com.telretra.bingagriculture.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** The server's answer to a {@link HivePeekRequestPayload}: how many bees the hive holds, out of how many. */
public record HivePeekPayload(BlockPos pos, int occupants, int maxOccupants) implements CustomPacketPayload {

    public static final Type<HivePeekPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("bing_agriculture", "hive_peek"));

    /**
     * Field order in composite is the wire order, and reading uses the same order to rebuild.
     */
    public static final StreamCodec<ByteBuf, HivePeekPayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC,
            HivePeekPayload::pos,
            ByteBufCodecs.VAR_INT,
            HivePeekPayload::occupants,
            ByteBufCodecs.VAR_INT,
            HivePeekPayload::maxOccupants,
            HivePeekPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
