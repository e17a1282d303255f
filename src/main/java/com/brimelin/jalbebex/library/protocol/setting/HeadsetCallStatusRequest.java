/*
 * Builds a settings request carrying no fields: toByteArray passes an empty array, the message id,
 * the request type and the inherited route to MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class HeadsetCallStatusRequest extends SettingsRequest
{
    private static final long serialVersionUID = 1L;

    public static final String TAG = HeadsetCallStatusRequest.class
            .getSimpleName();
    public static final SettingEnum MESSAGE_ID = SettingEnum.HEADSET_CALL_STATUS;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    @Override
    public byte[] toByteArray() {
        int dataLength = 0;
        // Capacity 0 means the payload handed to prepareMessage is a zero-length array.
        ByteBuffer byteBuffer = ByteBuffer.allocate(dataLength);

        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
    }
}
