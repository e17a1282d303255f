package com.brimelin.jalbebex.library;

/**
 * Helper class to forward data contained in concatenated integers into separate values.
 * e.g. extract a short-value from a byte-array.
 *
 * Use getters and pass java.nio#ByteBuffer to get the values.
 */
@SuppressWarnings("unused")
public class ByteStreamHelper {
    /**
     * Reads two bytes big-endian and advances the buffer by two; e.g. 0x12 0x34 gives 4660.
     */
    public static final int getUnsignedShort(java.nio.ByteBuffer b) {
        int value;

        // Masking avoids sign extension, keeping results 0 to 65535.
        value = (b.get() & 0xff) << 8;
        value = value + (b.get() & 0xff);

        return value;
    }

    public static final int getUnsignedByte(java.nio.ByteBuffer b) {
        int value;

        value = b.get() & 0xff;

        return value;
    }
}
