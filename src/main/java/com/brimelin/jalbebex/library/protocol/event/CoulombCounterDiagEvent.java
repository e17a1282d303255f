/*
 * Decodes an event carrying a length-prefixed block of raw bytes, or lets a caller supply the
 * block through a chained setter. The setter stores the caller's array itself, not a copy. The
 * byte-array constructor calls parse, which skips the 8-byte header, reads a 2-byte length and
 * then copies that many bytes.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class CoulombCounterDiagEvent extends Event {
    private static final long serialVersionUID = 1L;

    public final static String TAG = CoulombCounterDiagEvent.class.getSimpleName();
    
    public static final EventEnum     MESSAGE_ID =   EventEnum.COULOMB_COUNTER_DIAG;
    public static final MessageType   MESSAGE_TYPE = MessageType.EVENT_TYPE;

    private byte[] mCoulombCounterData;

    public CoulombCounterDiagEvent setCoulombCounterData(byte[] coulombCounterData) {
        mCoulombCounterData = coulombCounterData;
        return this;
    }

    public byte[] getCoulombCounterData() {
        return mCoulombCounterData;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public CoulombCounterDiagEvent(byte[] message){
        parse(message);
    }

    public CoulombCounterDiagEvent() {
    }

    @Override
    public void parse(byte[] message) {
        // First 8 bytes are header
        int start = 8;
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
        // The length is unsigned and big-endian, so it runs from 0 to 65535: 0x00 0x03 means three
        // data bytes follow, and 0 yields an empty array. If fewer bytes remain than the length
        // says, get() throws BufferUnderflowException partway through the loop.
        int mCoulombCounterDataLength = (byteBuffer.get() & 0xFF) << 8 | (byteBuffer.get() & 0xFF);
        mCoulombCounterData = new byte[mCoulombCounterDataLength];
        for (int i = 0; i < mCoulombCounterDataLength; i++) {
            mCoulombCounterData[i] = byteBuffer.get();
        }
    }
}
