/*
 * Holds the reply to the mute-alert query as two small integers, a mode and a parameter. The
 * two-argument constructor decodes them from a received frame through parse. The no-argument
 * constructor leaves both null for callers that fill them with the chained setters.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * MuteAlert response
 */
public class MuteAlertResponse extends SettingsResponse {
    private static final long serialVersionUID = 1L;

    public static final String TAG = MuteAlertRequest.class.getSimpleName();

    public static final SettingEnum MESSAGE_ID = SettingEnum.MUTE_ALERT;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    // Attributes
    private Integer mMode;
    private Integer mParameter;

    // Setters
    public MuteAlertResponse setMode(Integer mode) {
        mMode = mode;
        return this;
    }

    public MuteAlertResponse setParameter(Integer parameter) {
        mParameter = parameter;
        return this;
    }

    // Getters
    public Integer getMode() {
        return mMode;
    }

    public Integer getParameter() {
        return mParameter;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public MuteAlertResponse(int internalId, byte[] message) {
        super(internalId);

        parse(message);
    }

    public MuteAlertResponse() {
        super(-1);
    }

    @Override
    public void parse(byte[] message) {
        // payload starts after the 8-byte header
        int offset = 8;
        ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOfRange(message, offset, message.length));

        // The mode must be read first, because the two relative reads consume payload bytes 0 and
        // 1 in order and swapping them would swap the fields. Each byte is sign-extended, so 0x02
        // gives 2 and 0x90 gives -112.
        mMode = (int) buffer.get();
        mParameter = (int) buffer.get();
    }
}
