// Stand-in for Minecraft's StreamCodec: writes a value to a buffer and reads it back.
package net.minecraft.network.codec;

import java.util.function.BiFunction;
import java.util.function.Function;

public interface StreamCodec<B, V> {
    V decode(B buffer);

    void encode(B buffer, V value);

    interface Encoder<B, V> { void encode(B buffer, V value); }

    interface Decoder<B, V> { V decode(B buffer); }

    static <B, V> StreamCodec<B, V> of(Encoder<B, V> encoder, Decoder<B, V> decoder) {
        return new StreamCodec<>() {
            public V decode(B buffer) { return decoder.decode(buffer); }
            public void encode(B buffer, V value) { encoder.encode(buffer, value); }
        };
    }

    static <B, C, T1> StreamCodec<B, C> composite(StreamCodec<? super B, T1> codec1, Function<C, T1> getter1, Function<T1, C> factory) {
        return of((buffer, value) -> codec1.encode(buffer, getter1.apply(value)), buffer -> factory.apply(codec1.decode(buffer)));
    }

    static <B, C, T1, T2> StreamCodec<B, C> composite(StreamCodec<? super B, T1> codec1, Function<C, T1> getter1,
                                                      StreamCodec<? super B, T2> codec2, Function<C, T2> getter2,
                                                      BiFunction<T1, T2, C> factory) {
        return of((buffer, value) -> { codec1.encode(buffer, getter1.apply(value)); codec2.encode(buffer, getter2.apply(value)); },
                buffer -> factory.apply(codec1.decode(buffer), codec2.decode(buffer)));
    }
}
