/*
 * Decodes an event that carries one byte-array setting, or holds such an array set through the
 * chained setValue. parse skips the eight-byte header, reads a two-byte big-endian length, and
 * copies that many following bytes into a fresh array. The byte-array constructor runs parse, and
 * getBladeRunnerMessageId returns the constant from MESSAGE_ID.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * SetOneByteArrayEvent
 * <p/>
 * Bladerunner Type:   EVENT
 * <p/>
 * Notes:
 * Store a byte array setting to the service.
 */
public class SetOneByteArrayEvent extends Event {
    private static final long serialVersionUID = 1L;

    public static final String TAG = SetOneByteArrayEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.SET_ONE_BYTE_ARRAY;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

    /**
     * The setter keeps the caller's array and the getter returns that same array, so changes are
     * shared.
     */
    private byte[] mValue;


    public SetOneByteArrayEvent setValue(byte[] value) {
        this.mValue = value; return this;
    }
    public byte[] getValue() {
        return this.mValue;
    }

    /**
     * Independent of the stored value; it comes from the static MESSAGE_ID.
     */
    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    /**
     * Constructor
     */
    public SetOneByteArrayEvent(byte[] message) {
        // Runs parse immediately, so malformed input makes the constructor throw.
        parse(message);
    }

    /**
     * Constructor
     */
    public SetOneByteArrayEvent() {
    }

    @Override
    public void parse(byte[] message) {
        final int start = 8; // message header size
        final ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

        // Masked bytes give an unsigned length: 0x01 0x00 means 256 bytes, and the maximum is
        // 65535.
        final int mValueLength = (byteBuffer.get() & 0xff) << 8 | (byteBuffer.get() & 0xff); // (2 bytes) Length of Value
        this.mValue = new byte[mValueLength]; // (* bytes) Value
        // A zero length reads nothing more. Too few remaining bytes throw BufferUnderflowException
        // midway, after mValue already points at the new array.
        for (int i = 0; i < mValueLength; i++) {
            this.mValue[i] = byteBuffer.get();
        }
    }
}
