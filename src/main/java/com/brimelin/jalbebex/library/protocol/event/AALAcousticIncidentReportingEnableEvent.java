/*
 * Represents an event carrying one on/off flag, read from a received message or set by hand. The
 * byte-array constructor fills the flag through parse. The no-arg constructor leaves it null until
 * setEnable is called.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class AALAcousticIncidentReportingEnableEvent extends Event {
	private static final long serialVersionUID = 1L;
	public static final String TAG = AALAcousticIncidentReportingEnableEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.AAL_ACOUSTIC_INCIDENT_REPORTING_ENABLE;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
    
    
    /** Enable or disable argument */
    private Boolean mEnable;
    
    
    /**
     * Enable or disable argument
     */
    public AALAcousticIncidentReportingEnableEvent setEnable(Boolean enable) {
		this.mEnable = enable;
		return this;
	}
    
	public Boolean getEnable() {
		return this.mEnable;
	}
	
    
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	
	/**
	 * Parsing runs during construction, so a null message, or one too short to reach its ninth
	 * byte, throws here instead of yielding an object.
	 */
	public AALAcousticIncidentReportingEnableEvent(byte[] message) {
		parse(message);
	}
	
	public AALAcousticIncidentReportingEnableEvent() {
		super();
	}
	
	@Override
	public void parse(byte[] message) {
		// The first 8 bytes are skipped. The flag is the single byte after them, and
		// MessageUtility.byteToBoolean decides how that byte maps to a Boolean.
		int index = 8;
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, index, message.length));
		
		
		// Enable (Boolean)
		mEnable = MessageUtility.byteToBoolean(byteBuffer.get());
		
	}
}
