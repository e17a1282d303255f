/*
 * Represents the reply to the TWA report request, identified only by its setting id and success
 * type. No payload values are stored: the parsing constructor calls parse, and the no-argument
 * constructor passes internal id -1 to SettingsResponse.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class AALTWAReportResponse extends SettingsResponse {
    private static final long serialVersionUID = 1L;

    public static final String TAG = AALTWAReportRequest.class.getSimpleName();
    
    public static final SettingEnum MESSAGE_ID = SettingEnum.AAL_TWA_REPORT;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;
    
    
    
    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public AALTWAReportResponse(int internalId, byte[] message) {
        super(internalId);
        parse(message);
    }

    public AALTWAReportResponse() {
        super(-1);
    }
	@Override
	public void parse(byte[] message) {
        int start = 8; 
        // The wrapped buffer is thrown away, so the only effect is that a message shorter than 8
        // bytes makes copyOfRange throw IllegalArgumentException.
        ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
		
	}

}
