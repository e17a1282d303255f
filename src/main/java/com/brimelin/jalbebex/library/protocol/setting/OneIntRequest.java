/*
 * Builds the outgoing query for the ONE_INT setting as a frame with an empty payload. The frame is
 * tagged with this setting's id and the request message type and goes along the route inherited
 * from SettingsRequest.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

/**
 * One int request.
 */
public class OneIntRequest extends SettingsRequest {
    private static final long serialVersionUID = 1L;

    public static final String TAG = OneIntRequest.class.getSimpleName();

    public static final SettingEnum MESSAGE_ID = SettingEnum.ONE_INT;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    @Override
    public byte[] toByteArray() {
        int length = 0;
        ByteBuffer buffer = ByteBuffer.allocate(length);

        // The returned array is the complete frame produced by MessageUtility.prepareMessage, and
        // nothing is appended here.
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(), mRoute);
    }
}
