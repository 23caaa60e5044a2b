package com.telretra.bingagriculture.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Renaming the tally board's label: the client sends the new text; the server resolves which
 * board is meant from the menu it has open.
 */
public record TallyRenamePayload(String name) implements CustomPacketPayload {

    /**
     * The namespace matches the mod id used by every registry here.
     */
    public static final Type<TallyRenamePayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("bing_agriculture", "tally_rename"));

    /**
     * Names longer than 64 characters fail to encode or decode, so the client must trim to this
     * limit before sending.
     */
    public static final StreamCodec<ByteBuf, TallyRenamePayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.stringUtf8(64),
            TallyRenamePayload::name,
            TallyRenamePayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
