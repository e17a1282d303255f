/*
 * Builds the settings request that reads whether acoustic incident reporting is enabled.
 * toByteArray passes the fixed setting id, the settings request type, an empty payload and the
 * inherited route to MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class AALAcousticIncidentReportingEnableRequest extends SettingsRequest {
    private static final long serialVersionUID = 1L;

    public static final String TAG = AALAcousticIncidentReportingEnableRequest.class.getSimpleName();

    public static final SettingEnum MESSAGE_ID = SettingEnum.AAL_ACOUSTIC_INCIDENT_REPORTING_ENABLE;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    @Override
    public byte[] toByteArray() {
        // Zero size yields an empty array from byteBuffer.array(), so nothing follows what
        // prepareMessage adds.
        int size = 0;
        ByteBuffer byteBuffer = ByteBuffer.allocate(size);
        
        return MessageUtility.prepareMessage(
                MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
    } 

}
