// Stand-in for NeoForge's payload registrar: keeps each channel's codec and handler, and delivers
// a payload by encoding it to bytes and decoding it on the receiving side.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    public static final Map<ResourceLocation, Channel<?>> CHANNELS = new HashMap<>();

    private record Channel<T extends CustomPacketPayload>(StreamCodec<RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
    }

    /**
     * Ignores the version; NeoForge returns a registrar carrying it.
     */
    public PayloadRegistrar versioned(String version) {
        return this;
    }

    /**
     * Ignored; NeoForge marks later channels as optional.
     */
    public PayloadRegistrar optional() {
        return this;
    }

    public <T extends CustomPacketPayload> void playToClient(CustomPacketPayload.Type<T> type, StreamCodec<RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        // Shares one static map with playToServer and replaces a repeated id; NeoForge rejects
        // duplicate registration.
        CHANNELS.put(type.id(), new Channel<>(codec, handler));
    }

    public <T extends CustomPacketPayload> void playToServer(CustomPacketPayload.Type<T> type, StreamCodec<RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        CHANNELS.put(type.id(), new Channel<>(codec, handler));
    }

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void deliver(T payload, Player receiver, Consumer<Runnable> thread) {
        Channel<T> channel = (Channel<T>) CHANNELS.get(payload.type().id());
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        channel.codec().encode(buffer, payload);
        channel.handler().handle(channel.codec().decode(buffer.flip()), new IPayloadContext() {
            public void enqueueWork(Runnable task) { thread.accept(task); }
            public Player player() { return receiver; }
        });
    }
}
