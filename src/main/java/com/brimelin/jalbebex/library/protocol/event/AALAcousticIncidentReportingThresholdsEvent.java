package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Event carrying the gain and time thresholds used for incident reporting.
 */
public class AALAcousticIncidentReportingThresholdsEvent extends Event {
	private static final long serialVersionUID = 1L;
	public static final String TAG = AALAcousticIncidentReportingThresholdsEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.AAL_ACOUSTIC_INCIDENT_REPORTING_THRESHOLDS;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
    
    
    /** The acoustic gain threshold to be used in incident reporting */
    private Integer mGainThreshold;
    
    /** The time threshold to be used in incident reporting */
    private Integer mTimeThreshold;
    
    
    /**
     * The acoustic gain threshold to be used in incident reporting
     */
    public AALAcousticIncidentReportingThresholdsEvent setGainThreshold(Integer gainThreshold) {
		this.mGainThreshold = gainThreshold;
		return this;
	}
    
	public Integer getGainThreshold() {
		return this.mGainThreshold;
	}
	
    /**
     * The time threshold to be used in incident reporting
     */
    public AALAcousticIncidentReportingThresholdsEvent setTimeThreshold(Integer timeThreshold) {
		this.mTimeThreshold = timeThreshold;
		return this;
	}
    
	public Integer getTimeThreshold() {
		return this.mTimeThreshold;
	}
	
    
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	
	public AALAcousticIncidentReportingThresholdsEvent(byte[] message) {
		parse(message);
	}
	
	public AALAcousticIncidentReportingThresholdsEvent() {
		super();
	}
	
	@Override
	public void parse(byte[] message) {
		// Skips the 8-byte header. The payload is the gain threshold (1 byte) followed by the time
		// threshold (2 bytes).
		int index = 8;
		// Gain is a signed byte, so values above 0x7F come out negative. Time is unsigned
		// big-endian, 0 to 65535: 01 2C gives 300. Fewer than 3 bytes throws
		// BufferUnderflowException.
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, index, message.length));
		
		
		// GainThreshold (Integer)
		mGainThreshold = (int) byteBuffer.get();
		


		// TimeThreshold (Integer)
		mTimeThreshold = ((byteBuffer.get() & 0xff) << 8)
                    | ((byteBuffer.get() & 0xff));
		
	}
}
