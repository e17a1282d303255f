/*
 * Decodes one reporting period from a received message as an unsigned 32-bit big-endian number. It
 * is kept in a Long so the whole unsigned range fits. The no-arg constructor leaves the value null
 * until setTimePeriod is called.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class AALTWAReportingTimePeriodEvent extends Event {
	private static final long serialVersionUID = 1L;
	public static final String TAG = AALTWAReportingTimePeriodEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.AAL_TWA_REPORTING_TIME_PERIOD;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
    
    
    /** How often reports will be provided */
    private Long mTimePeriod;
    
    
    /**
     * How often reports will be provided
     */
    public AALTWAReportingTimePeriodEvent setTimePeriod(Long timePeriod) {
		this.mTimePeriod = timePeriod;
		return this;
	}
    
	public Long getTimePeriod() {
		return this.mTimePeriod;
	}
	
    
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	
	/**
	 * Needs at least 12 bytes, 8 skipped plus 4 for the period, or parse throws.
	 */
	public AALTWAReportingTimePeriodEvent(byte[] message) {
		parse(message);
	}
	
	public AALTWAReportingTimePeriodEvent() {
		super();
	}
	
	@Override
	public void parse(byte[] message) {
		int index = 8;
		// Only the top byte is cast to long before its shift. The lower three shifts reach at most
		// bit 23, so those int results stay non-negative. Without the cast, 0x80 << 24 would be a
		// negative int and would sign-extend when ORed into the long. Bytes 00 00 01 2C give 300,
		// and FF FF FF FF give 4294967295.
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, index, message.length));
		
		
		// TimePeriod (Long)
		mTimePeriod = ((long) (byteBuffer.get() & 0xff) << 24)
                    | ((byteBuffer.get() & 0xff) << 16) 
                    | ((byteBuffer.get() & 0xff) <<  8) 
                    | ((byteBuffer.get() & 0xff));
		
	}
}
