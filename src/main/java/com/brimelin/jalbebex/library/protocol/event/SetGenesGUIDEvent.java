/*
 * Decodes an event whose payload is a length-prefixed GUID byte array, or carries such an array
 * set through the chained setter. parse drops the eight-byte header, reads a two-byte big-endian
 * length and copies that many bytes. The array length follows the message, and nothing here checks
 * it against any fixed GUID size.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * SetGenesGUIDEvent
 * <p/>
 * Bladerunner Type:   EVENT
 * <p/>
 * Notes:
 * Sends a GUID to the headset.
 */
public class SetGenesGUIDEvent extends Event {
    private static final long serialVersionUID = 1L;

    public static final String TAG = SetGenesGUIDEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.SET_GENES_GUID;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

    /**
     * Stored and returned by reference, so the caller and this object share the same array.
     */
    private byte[] mGuid;


    public SetGenesGUIDEvent setGuid(byte[] guid) {
        this.mGuid = guid; return this;
    }
    public byte[] getGuid() {
        return this.mGuid;
    }

    /**
     * Taken from the static MESSAGE_ID, fixed for the class.
     */
    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    /**
     * Constructor
     */
    public SetGenesGUIDEvent(byte[] message) {
        // Any exception from parse propagates out of this constructor.
        parse(message);
    }

    /**
     * Constructor
     */
    public SetGenesGUIDEvent() {
    }

    @Override
    public void parse(byte[] message) {
        final int start = 8; // message header size
        final ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

        // Unsigned big-endian count: 0x00 0x10 gives 16, so 16 bytes are copied next.
        final int mGuidLength = (byteBuffer.get() & 0xff) << 8 | (byteBuffer.get() & 0xff); // (2 bytes) Length of Guid
        this.mGuid = new byte[mGuidLength]; // (* bytes) GUID byte array
        // Running out of bytes throws BufferUnderflowException after mGuid already holds the new
        // array; bytes beyond the count are ignored.
        for (int i = 0; i < mGuidLength; i++) {
            this.mGuid[i] = byteBuffer.get();
        }
    }
}
