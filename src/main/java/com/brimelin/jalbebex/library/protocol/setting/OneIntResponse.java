/*
 * Holds the reply to the ONE_INT query as a signed 32-bit value. The value is decoded by parse
 * when the two-argument constructor is given a frame, or stored with setValue after the
 * no-argument constructor leaves it null.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * One int response
 */
public class OneIntResponse extends SettingsResponse {
    private static final long serialVersionUID = 1L;

    public static final String TAG = OneIntRequest.class.getSimpleName();

    public static final SettingEnum MESSAGE_ID = SettingEnum.ONE_INT;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    // Attributes
    private Integer mValue;

    // Setters
    public OneIntResponse setValue(Integer value) {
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

    public OneIntResponse(int internalId, byte[] message) {
        super(internalId);

        parse(message);
    }

    public OneIntResponse() {
        super(-1);
    }

    @Override
    public void parse(byte[] message) {
        // payload starts after the 8-byte header
        int offset = 8;
        ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOfRange(message, offset, message.length));

        // getInt reads four bytes in the buffer's default big-endian order, so 0x00 0x00 0x01 0x00
        // gives 256. Fewer than four payload bytes make it throw BufferUnderflowException.
        mValue = buffer.getInt();
    }
}
