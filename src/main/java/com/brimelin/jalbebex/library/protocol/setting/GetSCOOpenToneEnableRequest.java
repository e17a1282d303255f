/*
 * Builds a parameterless settings request for the SCO open tone enable setting. toByteArray frames
 * an empty payload with the setting id, request type and inherited route through
 * MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class GetSCOOpenToneEnableRequest extends SettingsRequest {
    private static final long serialVersionUID = 1L;

    public static final String TAG = GetSCOOpenToneEnableRequest.class.getSimpleName();

    public static final SettingEnum MESSAGE_ID = SettingEnum.GET_SCO_OPEN_TONE_ENABLE;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    @Override
    public byte[] toByteArray() {
        // No parameters are sent, so the payload is an empty array.
        ByteBuffer byteBuffer = ByteBuffer.allocate(0);

        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
    }

}
