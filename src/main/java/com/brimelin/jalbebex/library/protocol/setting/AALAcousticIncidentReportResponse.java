/*
 * Represents the reply to the acoustic incident report request, identified only by its setting id
 * and success type. It stores no payload values: the parsing constructor calls parse, and the
 * no-argument constructor passes internal id -1 to SettingsResponse.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class AALAcousticIncidentReportResponse extends SettingsResponse {
    private static final long serialVersionUID = 1L;

    public static final String TAG = AALAcousticIncidentReportResponse.class.getSimpleName();
    
    public static final SettingEnum MESSAGE_ID = SettingEnum.AAL_ACOUSTIC_INCIDENT_REPORT;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;
    
    
    
    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public AALAcousticIncidentReportResponse(int internalId, byte[] message) {
        super(internalId);
        parse(message);
    }

    public AALAcousticIncidentReportResponse() {
        super(-1);
    }
	@Override
	public void parse(byte[] message) {
        int start = 8; 
        // The wrapped buffer is discarded. Its only effect is that messages shorter than 8 bytes
        // make copyOfRange throw IllegalArgumentException.
        ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
		
	}

}
