package com.telretra.bingagriculture.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * The bee net's question about a hive: the client sends the hive it is looking at; the server
 * answers with a {@link HivePeekPayload}.
 */
public record HivePeekRequestPayload(BlockPos pos) implements CustomPacketPayload {

    /**
     * The id must match on both sides for the payload to be routed.
     */
    public static final Type<HivePeekRequestPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("bing_agriculture", "hive_peek_request"));

    /**
     * Only a position travels. The server checks the net, the range and chunk loading before
     * acting on it.
     */
    public static final StreamCodec<ByteBuf, HivePeekRequestPayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC,
            HivePeekRequestPayload::pos,
            HivePeekRequestPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
