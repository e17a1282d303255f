/*
 * Builds a settings request with an empty payload: toByteArray gives MessageUtility.prepareMessage
 * a zero-length array plus the message id, the request type and the route inherited from
 * SettingsRequest.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class HeadsetAvailableRequest extends SettingsRequest
{
    private static final long serialVersionUID = 1L;

    public static final String TAG = HeadsetAvailableRequest.class
            .getSimpleName();
    public static final SettingEnum MESSAGE_ID = SettingEnum.HEADSET_AVAILABLE;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    @Override
    public byte[] toByteArray() {
        int dataLength = 0;
        // Nothing is written, so byteBuffer.array() returns a zero-length array.
        ByteBuffer byteBuffer = ByteBuffer.allocate(dataLength);

        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
    }
}
