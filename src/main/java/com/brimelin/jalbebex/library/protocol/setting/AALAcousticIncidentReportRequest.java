/*
 * Builds the settings request for the acoustic incident report. toByteArray sends the fixed
 * setting id and the settings request type with an empty payload and the inherited route through
 * MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class AALAcousticIncidentReportRequest extends SettingsRequest {
    private static final long serialVersionUID = 1L;

    public static final String TAG = AALAcousticIncidentReportRequest.class.getSimpleName();

    public static final SettingEnum MESSAGE_ID = SettingEnum.AAL_ACOUSTIC_INCIDENT_REPORT;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    @Override
    public byte[] toByteArray() {
        // A zero size means prepareMessage receives an empty payload array; this request carries
        // no arguments of its own beyond its setting id, type and route.
        int size = 0;
        ByteBuffer byteBuffer = ByteBuffer.allocate(size);
        
        return MessageUtility.prepareMessage(
                MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
    } 

}
