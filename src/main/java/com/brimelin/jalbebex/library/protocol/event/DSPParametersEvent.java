/*
 * Decodes an event carrying a codec number, a volatile-store flag, a parameter index and a list of
 * 16-bit payload words, or lets a caller fill those fields with chained setters. The byte-array
 * constructor calls parse, which skips the 8-byte header and reads the fields in wire order. The
 * empty constructor leaves every field null. setPayload stores the caller's array itself, so later
 * changes to that array show through getPayload.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class DSPParametersEvent extends Event {
    private static final long serialVersionUID = 1L;

    public final static String TAG = DSPParametersEvent.class.getSimpleName();
    
    public static final EventEnum     MESSAGE_ID =   EventEnum.DSP_PARAMETERS;
    public static final MessageType   MESSAGE_TYPE = MessageType.EVENT_TYPE;

    private Integer mCodec;
    private Boolean mStoreIsVolatile;
    private Integer mParameterIndex;
    private int[] mPayload;

    public DSPParametersEvent setCodec(Integer codec) {
        mCodec = codec;
        return this;
    }

    public Integer getCodec() {
        return mCodec;
    }

    public DSPParametersEvent setStoreIsVolatile(Boolean storeIsVolatile) {
        mStoreIsVolatile = storeIsVolatile;
        return this;
    }

    public Boolean getStoreIsVolatile() {
        return mStoreIsVolatile;
    }

    public DSPParametersEvent setParameterIndex(Integer parameterIndex) {
        mParameterIndex = parameterIndex;
        return this;
    }

    public Integer getParameterIndex() {
        return mParameterIndex;
    }

    public DSPParametersEvent setPayload(int[] payload) {
        mPayload = payload;
        return this;
    }

    public int[] getPayload() {
        return mPayload;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public DSPParametersEvent(byte[] message){
        parse(message);
    }

    public DSPParametersEvent() {
    }

    @Override
    public void parse(byte[] message) {
        // First 8 bytes are header
        int start = 8;
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
        // Reads follow wire order. Codec and parameter index are unsigned: codec 0xFF gives 255,
        // and index 0x80 0x00 gives 32768.
        mCodec = byteBuffer.get() & 0xFF;
        mStoreIsVolatile = MessageUtility.byteToBoolean(byteBuffer.get());
        mParameterIndex = byteBuffer.getShort() & 0xFFFF;
        // The length counts 16-bit words, not bytes. The body after the header must therefore hold
        // 6 + 2 × length bytes, or get() throws BufferUnderflowException.
        int mPayloadLength = (byteBuffer.get() & 0xFF) << 8 | (byteBuffer.get() & 0xFF);
        mPayload = new int[mPayloadLength];
        for (int i = 0; i < mPayloadLength; i++) {
            // Each word is read high byte first and kept unsigned: the body bytes 0x00 0x02 0x12
            // 0x34 0xAB 0xCD yield {4660, 43981}.
            mPayload[i] = (byteBuffer.get() & 0xFF) << 8 | (byteBuffer.get() & 0xFF);
        }
    }
}
