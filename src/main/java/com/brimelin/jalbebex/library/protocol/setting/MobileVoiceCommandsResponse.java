/*
 * Holds the reply to the voice-commands query as a single flag. The two-argument constructor lets
 * the superclass take the internal id and then hands the bytes straight to parse. The no-argument
 * constructor passes -1 instead and leaves the flag null until setMobileVoiceCommands is called.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * MobileVoiceCommands response
 */
public class MobileVoiceCommandsResponse extends SettingsResponse {
    private static final long serialVersionUID = 1L;

    public static final String TAG = MobileVoiceCommandsRequest.class.getSimpleName();

    public static final SettingEnum MESSAGE_ID = SettingEnum.MOBILE_VOICE_COMMANDS;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    // Attributes
    private Boolean mMobileVoiceCommands;

    // Setters
    public MobileVoiceCommandsResponse setMobileVoiceCommands(Boolean mobileVoiceCommands) {
        mMobileVoiceCommands = mobileVoiceCommands;
        return this;
    }

    // Getters
    public Boolean getMobileVoiceCommands() {
        return mMobileVoiceCommands;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public MobileVoiceCommandsResponse(int internalId, byte[] message) {
        super(internalId);

        parse(message);
    }

    public MobileVoiceCommandsResponse() {
        super(-1);
    }

    @Override
    public void parse(byte[] message) {
        // payload starts after the 8-byte header
        int offset = 8;
        // Copying from index 8 makes the buffer start at the first payload byte, so the relative
        // get calls need no extra offset.
        ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOfRange(message, offset, message.length));

        // Only the first payload byte is converted, and any trailing bytes are ignored.
        mMobileVoiceCommands = MessageUtility.byteToBoolean(buffer.get());
    }
}
