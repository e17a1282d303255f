/*
 * Holds the reply to the ONE_BYTE_ARRAY query as a raw byte array that parse reads from a
 * length-prefixed payload. The getter and setter hand over the stored array itself, so any change
 * a caller makes to it shows through.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * One byte array response
 */
public class OneByteArrayResponse extends SettingsResponse {
    private static final long serialVersionUID = 1L;

    public static final String TAG = OneByteArrayRequest.class.getSimpleName();

    public static final SettingEnum MESSAGE_ID = SettingEnum.ONE_BYTE_ARRAY;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    // Attributes
    private byte[] mValue;

    // Setters
    public OneByteArrayResponse setValue(byte[] value) {
        mValue = value;
        return this;
    }

    // Getters
    public byte[] getValue() {
        return mValue;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public OneByteArrayResponse(int internalId, byte[] message) {
        super(internalId);

        parse(message);
    }

    public OneByteArrayResponse() {
        super(-1);
    }

    @Override
    public void parse(byte[] message) {
        // payload starts after the 8-byte header
        int offset = 8;
        ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOfRange(message, offset, message.length));

        // 16-bit big-endian length prefix
        int length = ((buffer.get()&0xFF)<<8) | (buffer.get()&0xFF);
        // The count comes from the prefix, so 0x00 0x03 followed by 0xAA 0xBB 0xCC gives a
        // three-byte array, and 0x00 0x00 gives an empty one. If fewer bytes follow than the
        // prefix states, get throws BufferUnderflowException partway through the loop.
        mValue = new byte[length];
        for(int j=0;j<length;j++) {
            mValue[j] = buffer.get();
        }
    }
}
