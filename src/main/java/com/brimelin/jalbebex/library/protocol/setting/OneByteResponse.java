/*
 * Holds the reply to the ONE_BYTE query as one integer read from the first payload byte. The value
 * is filled either by parse through the two-argument constructor or by setValue after the
 * no-argument constructor.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * One byte response
 */
public class OneByteResponse extends SettingsResponse {
    private static final long serialVersionUID = 1L;

    public static final String TAG = OneByteRequest.class.getSimpleName();

    public static final SettingEnum MESSAGE_ID = SettingEnum.ONE_BYTE;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    // Attributes
    private Integer mValue;

    // Setters
    public OneByteResponse setValue(Integer value) {
        mValue = value;
        return this;
    }

    // Getters
    public Integer getValue() {
        return mValue;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public OneByteResponse(int internalId, byte[] message) {
        super(internalId);

        parse(message);
    }

    public OneByteResponse() {
        super(-1);
    }

    @Override
    public void parse(byte[] message) {
        // payload starts after the 8-byte header
        int offset = 8;
        ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOfRange(message, offset, message.length));

        // The cast keeps the byte's sign, so 0x7F gives 127 but 0x80 gives -128. Bytes after the
        // first are ignored.
        mValue = (int) buffer.get();
    }
}
