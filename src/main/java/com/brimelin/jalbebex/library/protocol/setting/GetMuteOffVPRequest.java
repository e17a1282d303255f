/*
 * Builds a mute-off VP request, which has no parameters. toByteArray frames an empty payload with
 * the message id, the request type and the inherited route through MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class GetMuteOffVPRequest extends SettingsRequest {

    private static final long serialVersionUID = 1L;
    public static final String TAG = GetMuteOffVPRequest.class.getSimpleName();
    public static final SettingEnum MESSAGE_ID = SettingEnum.GET_MUTE_OFF_VP;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

    
    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }
    
    @Override
    public byte[] toByteArray() {
        // Zero-length payload, so the request holds only what prepareMessage adds around it.
        final int totalMessageLength = 0;

        ByteBuffer byteBuffer = ByteBuffer.allocate(totalMessageLength);
        
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
    }

}
