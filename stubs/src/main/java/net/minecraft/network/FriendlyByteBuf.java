// Stand-in for Minecraft's FriendlyByteBuf: the packet buffer, with just the reads and writes the packets use.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FriendlyByteBuf {
    /**
     * Fixed at 2 MiB, and writing past it throws BufferOverflowException, unlike the Netty buffers
     * Minecraft wraps, which can grow.
     */
    private final ByteBuffer buffer = ByteBuffer.allocate(1 << 21);

    /** Turns what was written into what can be read. */
    public FriendlyByteBuf flip() {
        buffer.flip();
        return this;
    }

    public boolean readBoolean() { return buffer.get() != 0; }
    public double readDouble() { return buffer.getDouble(); }
    public int readInt() { return buffer.getInt(); }
    public FriendlyByteBuf writeBoolean(boolean value) { buffer.put((byte) (value ? 1 : 0)); return this; }
    public FriendlyByteBuf writeDouble(double value) { buffer.putDouble(value); return this; }
    public FriendlyByteBuf writeInt(int value) { buffer.putInt(value); return this; }

    public String m_130277_() { return m_130136_(32767); }

    public String m_130136_(int maxLength) {
        // Lengths and list sizes are 4-byte ints here, not the VarInts Minecraft uses.
        byte[] bytes = new byte[buffer.getInt()];
        buffer.get(bytes);
        String text = new String(bytes, StandardCharsets.UTF_8);
        if (text.length() > maxLength) throw new IllegalStateException("String longer than " + maxLength);
        return text;
    }

    public FriendlyByteBuf m_130070_(String text) { return m_130072_(text, 32767); }

    public FriendlyByteBuf m_130072_(String text, int maxLength) {
        if (text.length() > maxLength) throw new IllegalStateException("String longer than " + maxLength);
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        buffer.putInt(bytes.length).put(bytes);
        return this;
    }

    public <T> List<T> m_236845_(Reader<T> reader) {
        int size = readInt();
        List<T> list = new ArrayList<>();
        for (int i = 0; i < size; i++) list.add(reader.apply(this));
        return list;
    }

    public <T> void m_236828_(Collection<T> values, Writer<T> writer) {
        writeInt(values.size());
        values.forEach(value -> writer.accept(this, value));
    }

    public interface Reader<T> {
        T apply(FriendlyByteBuf buf);
    }

    public interface Writer<T> {
        void accept(FriendlyByteBuf buf, T value);
    }
}
