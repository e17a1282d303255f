/*
 * Holds the reply to the ONE_LONG query as a signed 64-bit value. The value is filled either by
 * parse from a received frame through the two-argument constructor or by setValue after the
 * no-argument constructor.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * One long response
 */
public class OneLongResponse extends SettingsResponse {
    private static final long serialVersionUID = 1L;

    public static final String TAG = OneLongRequest.class.getSimpleName();

    public static final SettingEnum MESSAGE_ID = SettingEnum.ONE_LONG;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    // Attributes
    private Long mValue;

    // Setters
    public OneLongResponse setValue(Long value) {
        mValue = value;
        return this;
    }

    // Getters
    public Long getValue() {
        return mValue;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public OneLongResponse(int internalId, byte[] message) {
        super(internalId);

        parse(message);
    }

    public OneLongResponse() {
        super(-1);
    }

    @Override
    public void parse(byte[] message) {
        // payload starts after the 8-byte header
        int offset = 8;
        ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOfRange(message, offset, message.length));

        // getLong reads eight bytes in big-endian order, the buffer's default, so seven zero bytes
        // followed by 0x0A give 10. Fewer than eight payload bytes make it throw
        // BufferUnderflowException.
        mValue = buffer.getLong();
    }
}
