package com.telretra.bingagriculture.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * The sprayer key was pressed: asks the server to open the fertilizer sprayer's menu. It carries
 * nothing; the server finds the sprayer in the player's hotbar itself.
 */
public record OpenSprayerPayload() implements CustomPacketPayload {

    /**
     * A single shared instance. Every OpenSprayerPayload is equal anyway, since it has no
     * components.
     */
    public static final OpenSprayerPayload INSTANCE = new OpenSprayerPayload();

    public static final Type<OpenSprayerPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("bing_agriculture", "open_sprayer"));

    /**
     * Encodes to zero bytes, and decoding always yields INSTANCE.
     */
    public static final StreamCodec<ByteBuf, OpenSprayerPayload> STREAM_CODEC = StreamCodec.unit(INSTANCE);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
