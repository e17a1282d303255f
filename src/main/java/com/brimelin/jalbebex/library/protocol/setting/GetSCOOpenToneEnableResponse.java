/*
 * Decodes the success result for the SCO open tone enable setting into one Boolean. parse skips an
 * 8-byte prefix and converts the next single byte through MessageUtility.byteToBoolean. The
 * message-taking constructor parses immediately. The no-argument one leaves the value null until
 * setEnable is called.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class GetSCOOpenToneEnableResponse extends SettingsResponse {
    private static final long serialVersionUID = 1L;

    public static final String TAG = GetSCOOpenToneEnableRequest.class.getSimpleName();

    public static final SettingEnum MESSAGE_ID = SettingEnum.GET_SCO_OPEN_TONE_ENABLE;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    private Boolean mEnable;

    public GetSCOOpenToneEnableResponse setEnable(Boolean enable) {
        mEnable = enable;
        return this;
    }

    public Boolean getEnable() {
        return mEnable;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public GetSCOOpenToneEnableResponse(int internalId, byte[] message) {
        super(internalId);
        parse(message);
    }

    public GetSCOOpenToneEnableResponse() {
        super(-1);
    }

    @Override
    public void parse(byte[] message) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));
        // Only the first payload byte is read; any bytes after it are ignored, and an empty
        // payload throws BufferUnderflowException.
        mEnable = MessageUtility.byteToBoolean(byteBuffer.get());
    }
}
