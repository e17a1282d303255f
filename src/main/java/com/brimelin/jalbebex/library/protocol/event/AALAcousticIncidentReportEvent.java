package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Event reporting one acoustic limiter incident. Fields stay null until set or filled by parse.
 */
public class AALAcousticIncidentReportEvent extends Event {
	private static final long serialVersionUID = 1L;
	public static final String TAG = AALAcousticIncidentReportEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.AAL_ACOUSTIC_INCIDENT_REPORT;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
    
    
    /** Code for the incident type reported */
    private Integer mIncidentType;
    
    /** Duration of the current or completed incident */
    private Long mIncidentDuration;
    
    /** Measured SPL prior to limiting (with fixed gain added, if enabled) */
    private Integer mPreLimiterSplEstimate;
    
    /** Current gain reduction caused by the acoustic limiter */
    private Integer mGainReduction;
    
    
    /**
     * Code for the incident type reported
     */
    public AALAcousticIncidentReportEvent setIncidentType(Integer incidentType) {
		this.mIncidentType = incidentType;
		return this;
	}
    
	public Integer getIncidentType() {
		return this.mIncidentType;
	}
	
    /**
     * Duration of the current or completed incident
     */
    public AALAcousticIncidentReportEvent setIncidentDuration(Long incidentDuration) {
		this.mIncidentDuration = incidentDuration;
		return this;
	}
    
	public Long getIncidentDuration() {
		return this.mIncidentDuration;
	}
	
    /**
     * Measured SPL prior to limiting (with fixed gain added, if enabled)
     */
    public AALAcousticIncidentReportEvent setPreLimiterSplEstimate(Integer preLimiterSplEstimate) {
		this.mPreLimiterSplEstimate = preLimiterSplEstimate;
		return this;
	}
    
	public Integer getPreLimiterSplEstimate() {
		return this.mPreLimiterSplEstimate;
	}
	
    /**
     * Current gain reduction caused by the acoustic limiter
     */
    public AALAcousticIncidentReportEvent setGainReduction(Integer gainReduction) {
		this.mGainReduction = gainReduction;
		return this;
	}
    
	public Integer getGainReduction() {
		return this.mGainReduction;
	}
	
    
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	
	/**
	 * Decodes the payload right away. A null message, or one shorter than 8 bytes, makes
	 * construction throw.
	 */
	public AALAcousticIncidentReportEvent(byte[] message) {
		parse(message);
	}
	
	public AALAcousticIncidentReportEvent() {
		super();
	}
	
	@Override
	public void parse(byte[] message) {
		// The first 8 bytes are a header and are skipped. Fields follow in this fixed order: type
		// (1), duration (4), SPL (1), gain reduction (1).
		int index = 8;
		// Each get() moves forward one byte. Fewer than 7 payload bytes throws
		// BufferUnderflowException, and extra bytes are ignored. Single-byte fields are signed, so
		// 0xF6 reads as -10. Duration is big-endian: 00 00 01 2C gives 300.
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, index, message.length));
		
		
		// IncidentType (Integer)
		mIncidentType = (int) byteBuffer.get();
		


		// IncidentDuration (Long)
		mIncidentDuration = ((long) (byteBuffer.get() & 0xff) << 24)
                    | ((byteBuffer.get() & 0xff) << 16) 
                    | ((byteBuffer.get() & 0xff) <<  8) 
                    | ((byteBuffer.get() & 0xff));


		// PreLimiterSplEstimate (Integer)
		mPreLimiterSplEstimate = (int) byteBuffer.get();
		


		// GainReduction (Integer)
		mGainReduction = (int) byteBuffer.get();
		
	}
}
