/*
 * Holds the reply to the mute-reminder timing query as a number of seconds. The value is decoded
 * by parse when the two-argument constructor receives a frame, or set by hand through the chained
 * setter after the no-argument constructor.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * MuteReminderTiming response
 */
public class MuteReminderTimingResponse extends SettingsResponse {
    private static final long serialVersionUID = 1L;

    public static final String TAG = MuteReminderTimingRequest.class.getSimpleName();

    public static final SettingEnum MESSAGE_ID = SettingEnum.MUTE_REMINDER_TIMING;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    // Attributes
    private Integer mSeconds;

    // Setters
    public MuteReminderTimingResponse setSeconds(Integer seconds) {
        mSeconds = seconds;
        return this;
    }

    // Getters
    public Integer getSeconds() {
        return mSeconds;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public MuteReminderTimingResponse(int internalId, byte[] message) {
        super(internalId);

        parse(message);
    }

    public MuteReminderTimingResponse() {
        super(-1);
    }

    @Override
    public void parse(byte[] message) {
        // payload starts after the 8-byte header
        int offset = 8;
        ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOfRange(message, offset, message.length));

        // The two payload bytes form an unsigned big-endian 16-bit value, so 0x01 then 0x2C give
        // 256 + 44 = 300. The 0xFF masks stop sign extension, so 0xFF 0xFF gives 65535 rather than
        // -1.
        mSeconds = ((buffer.get()&0xFF)<<8) | (buffer.get()&0xFF);
    }
}
