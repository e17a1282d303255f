/*
 * Holds the reply to the ONE_BOOLEAN query as a single flag. The two-argument constructor passes
 * the internal id up and then parses the frame, so the flag is ready once construction ends. The
 * no-argument constructor uses -1 and leaves the flag null until setValue is called.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * One boolean response
 */
public class OneBooleanResponse extends SettingsResponse {
    private static final long serialVersionUID = 1L;

    public static final String TAG = OneBooleanRequest.class.getSimpleName();

    public static final SettingEnum MESSAGE_ID = SettingEnum.ONE_BOOLEAN;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    // Attributes
    private Boolean mValue;

    // Setters
    public OneBooleanResponse setValue(Boolean value) {
        mValue = value;
        return this;
    }

    // Getters
    public Boolean getValue() {
        return mValue;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public OneBooleanResponse(int internalId, byte[] message) {
        super(internalId);

        parse(message);
    }

    public OneBooleanResponse() {
        super(-1);
    }

    @Override
    public void parse(byte[] message) {
        // payload starts after the 8-byte header
        int offset = 8;
        ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOfRange(message, offset, message.length));

        // Only payload byte 0 is read, and MessageUtility.byteToBoolean turns it into a Boolean. A
        // frame with no byte after the 8-byte header makes get throw BufferUnderflowException.
        mValue = MessageUtility.byteToBoolean(buffer.get());
    }
}
