/*
 * Holds two one-byte level readings from a received message, one taken before limiting and one
 * after. The byte-array constructor fills both fields through parse. The no-arg constructor leaves
 * them null for the chained setters to fill. getBladeRunnerMessageId reports the id of the
 * EventEnum constant.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class AALTWAReportEvent extends Event {
	private static final long serialVersionUID = 1L;
	public static final String TAG = AALTWAReportEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.AAL_TWA_REPORT;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
    
    
    /** SPL prior to limiting averaged over the time threshold */
    private Integer mPreLimiterLongTermSplEstimate;
    
    /** SPL following limiting, averaged over the time threshold */
    private Integer mPostLimiterLongTermSplEstimate;
    
    
    /**
     * SPL prior to limiting averaged over the time threshold
     */
    public AALTWAReportEvent setPreLimiterLongTermSplEstimate(Integer preLimiterLongTermSplEstimate) {
		this.mPreLimiterLongTermSplEstimate = preLimiterLongTermSplEstimate;
		return this;
	}
    
	public Integer getPreLimiterLongTermSplEstimate() {
		return this.mPreLimiterLongTermSplEstimate;
	}
	
    /**
     * SPL following limiting, averaged over the time threshold
     */
    public AALTWAReportEvent setPostLimiterLongTermSplEstimate(Integer postLimiterLongTermSplEstimate) {
		this.mPostLimiterLongTermSplEstimate = postLimiterLongTermSplEstimate;
		return this;
	}
    
	public Integer getPostLimiterLongTermSplEstimate() {
		return this.mPostLimiterLongTermSplEstimate;
	}
	
    
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	
	/**
	 * Parsing happens here, so a message shorter than 10 bytes throws, because the two readings
	 * sit at offsets 8 and 9.
	 */
	public AALTWAReportEvent(byte[] message) {
		parse(message);
	}
	
	public AALTWAReportEvent() {
		super();
	}
	
	@Override
	public void parse(byte[] message) {
		// The first 8 bytes are skipped, and the rest is copied into a new array that the buffer
		// reads from front to back.
		int index = 8;
		// Each reading is a single byte widened with sign extension, so values run from -128 to
		// 127. A raw 0xF6 becomes -10, not 246.
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, index, message.length));
		
		
		// PreLimiterLongTermSplEstimate (Integer)
		mPreLimiterLongTermSplEstimate = (int) byteBuffer.get();
		


		// PostLimiterLongTermSplEstimate (Integer)
		mPostLimiterLongTermSplEstimate = (int) byteBuffer.get();
		
	}
}
