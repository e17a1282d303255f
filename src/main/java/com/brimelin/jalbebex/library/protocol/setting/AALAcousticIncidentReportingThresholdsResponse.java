/*
 * Holds the two acoustic incident reporting thresholds returned by the device. Parsing skips an
 * 8-byte header, then reads a one-byte gain threshold followed by a two-byte time threshold. The
 * no-argument constructor uses internal id -1 and leaves both values null until the fluent setters
 * fill them.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class AALAcousticIncidentReportingThresholdsResponse extends SettingsResponse {
    private static final long serialVersionUID = 1L;

    public static final String TAG = AALAcousticIncidentReportingThresholdsRequest.class.getSimpleName();
    
    public static final SettingEnum MESSAGE_ID = SettingEnum.AAL_ACOUSTIC_INCIDENT_REPORTING_THRESHOLDS;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    private Integer mGainThreshold;
    private Integer mTimeThreshold;
    
    public AALAcousticIncidentReportingThresholdsResponse setGainThreshold(Integer gainThreshold) {
        this.mGainThreshold = gainThreshold;
        
        return this;
    }

    public Integer getGainThreshold() {
        return mGainThreshold;
    }

    public AALAcousticIncidentReportingThresholdsResponse setTimeThreshold(Integer timeThreshold) {
        this.mTimeThreshold = timeThreshold;
        
        return this;
    }

    public Integer getTimeThreshold() {
        return mTimeThreshold;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public AALAcousticIncidentReportingThresholdsResponse(int internalId, byte[] message) {
        super(internalId);
        parse(message);
    }

    public AALAcousticIncidentReportingThresholdsResponse() {
        super(-1);
    }
	@Override
	public void parse(byte[] message) {
        int start = 8; 
        // At least three bytes must follow the header, or a get throws BufferUnderflowException.
        // For the time value, bytes 0x01 0x2C give 256 + 44 = 300, because the left get runs first
        // and supplies the high byte.
        ByteBuffer bb = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
        // bb.get returns a signed byte, so a payload byte of 0xF6 becomes -10 rather than 246.
        this.mGainThreshold = (int) bb.get();
        // big-endian unsigned 16-bit value
        this.mTimeThreshold =  (((bb.get() & 0xFF) <<  8) | ((bb.get() & 0xFF)     ));

	}

}
