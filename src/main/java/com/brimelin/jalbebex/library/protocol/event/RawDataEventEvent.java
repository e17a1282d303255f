/*
 * Decodes an event whose payload is one length-prefixed byte array, or holds that array when built
 * empty and filled through the chained setter. parse drops an eight-byte header, reads a two-byte
 * big-endian count, and then copies that many bytes into a new array. The byte-array constructor
 * simply runs parse, and getBladeRunnerMessageId returns the identifier from MESSAGE_ID.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * RawDataEventEvent
 * <p/>
 * Bladerunner Type:   EVENT
 * <p/>
 * Notes:
 * Notify mobile device of RawDataEvent interactions on headset.
 */
public class RawDataEventEvent extends Event {
    private static final long serialVersionUID = 1L;

    public static final String TAG = RawDataEventEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.RAW_DATA_EVENT;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

    /**
     * Shared by reference: the setter stores the caller's array and the getter returns that same
     * array, so later edits on either side show through.
     */
    private byte[] mRawDataEventId;


    public RawDataEventEvent setRawDataEventId(byte[] rawDataEventId) {
        this.mRawDataEventId = rawDataEventId; return this;
    }
    public byte[] getRawDataEventId() {
        return this.mRawDataEventId;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    /**
     * Constructor
     */
    public RawDataEventEvent(byte[] message) {
        // Any exception from parse escapes this constructor.
        parse(message);
    }

    /**
     * Constructor
     */
    public RawDataEventEvent() {
    }

    @Override
    public void parse(byte[] message) {
        final int start = 8; // message header size
        final ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

        // Big-endian unsigned 16-bit length. Masking each byte with 0xff stops sign extension, so
        // bytes 0x01 0x02 give (1 << 8) | 2 = 258, and the range is 0 to 65535.
        final int mRawDataEventIdLength = (byteBuffer.get() & 0xff) << 8 | (byteBuffer.get() & 0xff); // (2 bytes) Length of RawDataEventId
        this.mRawDataEventId = new byte[mRawDataEventIdLength]; // (* bytes) RawDataEvent Identifier
        // A zero length leaves an empty array. If fewer bytes remain than the count claims, get
        // throws BufferUnderflowException partway, after the field already points at the new
        // array.
        for (int i = 0; i < mRawDataEventIdLength; i++) {
            this.mRawDataEventId[i] = byteBuffer.get();
        }
    }
}
