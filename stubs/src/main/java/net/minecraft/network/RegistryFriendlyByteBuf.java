// Stand-in for Minecraft's packet buffer: a growing byte array written and read in order.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import net.minecraft.resources.ResourceLocation;

public class RegistryFriendlyByteBuf {
    private ByteBuffer buffer = ByteBuffer.allocate(256);

    private ByteBuffer room(int bytes) {
        if (buffer.remaining() < bytes) buffer = ByteBuffer.allocate(buffer.capacity() * 2 + bytes).put(buffer.flip());
        return buffer;
    }

    /** Switches from writing to reading. */
    public RegistryFriendlyByteBuf flip() {
        buffer.flip();
        return this;
    }

    public void writeBoolean(boolean value) { room(1).put((byte) (value ? 1 : 0)); }
    public boolean readBoolean() { return buffer.get() != 0; }
    public void writeInt(int value) { room(4).putInt(value); }
    public int readInt() { return buffer.getInt(); }

    /**
     * A 4-byte length prefix with no size cap; Minecraft writes a VarInt and caps the length.
     */
    public void writeUtf(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeInt(bytes.length);
        room(bytes.length).put(bytes);
    }

    public String readUtf() {
        byte[] bytes = new byte[readInt()];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public void writeResourceLocation(ResourceLocation id) { writeUtf(id.toString()); }
    public ResourceLocation readResourceLocation() { return ResourceLocation.parse(readUtf()); }
    /**
     * Ordinal as a full int, not a VarInt.
     */
    public void writeEnum(Enum<?> value) { writeInt(value.ordinal()); }
    public <T extends Enum<T>> T readEnum(Class<T> type) { return type.getEnumConstants()[readInt()]; }
}
