/*
 * Builds an empty-payload settings request: toByteArray hands a zero-length array, together with
 * the message id, request type and inherited route, to MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class HardwareCompatibilityStringRequest extends SettingsRequest
{
    private static final long serialVersionUID = 1L;

    public static final String TAG = HardwareCompatibilityStringRequest.class
            .getSimpleName();
    public static final SettingEnum MESSAGE_ID = SettingEnum.HARDWARE_COMPATIBILITY_STRING;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    @Override
    public byte[] toByteArray() {
        int dataLength = 0;
        // allocate(0) gives a zero-length backing array, so this request adds no payload bytes of
        // its own.
        ByteBuffer byteBuffer = ByteBuffer.allocate(dataLength);

        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
    }
}
