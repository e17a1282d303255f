/*
 * Decodes an event carrying a length-prefixed block of raw bytes, or lets a caller set the block
 * with a chained setter that stores the given array itself. The byte-array constructor calls
 * parse, which skips the 8-byte header, reads a 2-byte length and copies that many bytes. The
 * empty constructor leaves the data null.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class DSPTuningDataEvent extends Event {
    private static final long serialVersionUID = 1L;

    public final static String TAG = DSPTuningDataEvent.class.getSimpleName();
    
    public static final EventEnum     MESSAGE_ID =   EventEnum.DSP_TUNING_DATA;
    public static final MessageType   MESSAGE_TYPE = MessageType.EVENT_TYPE;

    private byte[] mData;

    public DSPTuningDataEvent setData(byte[] data) {
        mData = data;
        return this;
    }

    public byte[] getData() {
        return mData;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public DSPTuningDataEvent(byte[] message){
        parse(message);
    }

    public DSPTuningDataEvent() {
    }

    @Override
    public void parse(byte[] message) {
        // First 8 bytes are header
        int start = 8;
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
        // The length is unsigned and big-endian: 0x01 0x00 means 256 data bytes follow, and 0
        // yields an empty array. A body shorter than the length makes get() throw
        // BufferUnderflowException inside the loop.
        int mDataLength = (byteBuffer.get() & 0xFF) << 8 | (byteBuffer.get() & 0xFF);
        mData = new byte[mDataLength];
        for (int i = 0; i < mDataLength; i++) {
            mData[i] = byteBuffer.get();
        }
    }
}
