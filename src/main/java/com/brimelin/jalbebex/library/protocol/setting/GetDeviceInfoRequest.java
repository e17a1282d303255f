/*
 * Builds a device-information request, which carries no parameters. toByteArray passes an empty
 * payload, together with the message id, the request type and the inherited route, to
 * MessageUtility.prepareMessage, which returns the bytes to send.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class GetDeviceInfoRequest extends SettingsRequest {

    private static final long serialVersionUID = 1L;
    public static final String TAG = GetDeviceInfoRequest.class.getSimpleName();
    public static final SettingEnum MESSAGE_ID = SettingEnum.GET_DEVICE_INFO;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

    
    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }
    
    @Override
    public byte[] toByteArray() {
        // There are no parameters, so the payload handed on for framing is a zero-length array.
        final int totalMessageLength = 0;

        ByteBuffer byteBuffer = ByteBuffer.allocate(totalMessageLength);
        
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
    }

}
