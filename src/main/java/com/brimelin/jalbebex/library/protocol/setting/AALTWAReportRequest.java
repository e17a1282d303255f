/*
 * Builds the settings request for the TWA report. toByteArray passes the fixed setting id, the
 * settings request type, an empty payload and the route inherited from SettingsRequest to
 * MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class AALTWAReportRequest extends SettingsRequest {
    private static final long serialVersionUID = 1L;

    public static final String TAG = AALTWAReportRequest.class.getSimpleName();

    public static final SettingEnum MESSAGE_ID = SettingEnum.AAL_TWA_REPORT;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    @Override
    public byte[] toByteArray() {
        // With size 0 the array handed to prepareMessage is empty, so no payload bytes are sent.
        int size = 0;
        ByteBuffer byteBuffer = ByteBuffer.allocate(size);
        
        return MessageUtility.prepareMessage(
                MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
    } 
}
