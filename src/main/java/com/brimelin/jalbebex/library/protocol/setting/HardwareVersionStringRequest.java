/*
 * Builds a settings request with no payload fields: toByteArray passes an empty array, the message
 * id, the request type and the route inherited from SettingsRequest to
 * MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class HardwareVersionStringRequest extends SettingsRequest
{
    private static final long serialVersionUID = 1L;

    public static final String TAG = HardwareVersionStringRequest.class
            .getSimpleName();
    public static final SettingEnum MESSAGE_ID = SettingEnum.HARDWARE_VERSION_STRING;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    @Override
    public byte[] toByteArray() {
        int dataLength = 0;
        // The buffer has zero capacity, so the array passed on has length 0.
        ByteBuffer byteBuffer = ByteBuffer.allocate(dataLength);

        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
    }
}
