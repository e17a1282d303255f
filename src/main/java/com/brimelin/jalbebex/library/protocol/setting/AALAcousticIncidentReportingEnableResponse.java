/*
 * Holds the reply saying whether acoustic incident reporting is enabled, as a nullable Boolean.
 * The parsing constructor reads one byte after an 8-byte header and converts it through
 * MessageUtility.byteToBoolean. The no-argument constructor uses internal id -1 and leaves the
 * value null until setEnable is called.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class AALAcousticIncidentReportingEnableResponse extends SettingsResponse {
    private static final long serialVersionUID = 1L;

    public static final String TAG = AALAcousticIncidentReportingEnableRequest.class.getSimpleName();
    
    public static final SettingEnum MESSAGE_ID = SettingEnum.AAL_ACOUSTIC_INCIDENT_REPORTING_ENABLE;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    private Boolean mEnable;
    
    /**
     * Returns this so calls can be chained when building a response by hand.
     */
    public AALAcousticIncidentReportingEnableResponse setEnable(Boolean enable) {
        this.mEnable = enable;
        
        return this;
    }

    public Boolean getEnable() {
        return mEnable;
    }
    
    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public AALAcousticIncidentReportingEnableResponse(int internalId, byte[] message) {
        super(internalId);
        parse(message);
    }

    public AALAcousticIncidentReportingEnableResponse() {
        super(-1);
    }
	@Override
	public void parse(byte[] message) {
        // The 8 header bytes are skipped. Fewer than 8 bytes makes copyOfRange throw, and exactly
        // 8 leaves nothing for bb.get, which then throws BufferUnderflowException.
        int start = 8; 
        ByteBuffer bb = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
        this.mEnable = MessageUtility.byteToBoolean(bb.get());
		
	}

}
