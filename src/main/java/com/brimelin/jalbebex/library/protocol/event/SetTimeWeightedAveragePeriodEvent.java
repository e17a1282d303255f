/*
 * Decodes an event whose payload is one byte into the Integer exposed by getTwa, or carries a
 * value set through setTwa. Apart from its message id, it parses exactly like
 * SetTimeWeightedAverageEvent.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class SetTimeWeightedAveragePeriodEvent extends Event {
	
	private static final long serialVersionUID = 1L;

	public static final String TAG = SetTimeWeightedAveragePeriodEvent.class.getSimpleName();

	// Message constants
	public static final EventEnum MESSAGE_ID = EventEnum.SET_TIME_WEIGHTED_AVERAGE_PERIOD;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	
	private Integer mTwa;
	
	public SetTimeWeightedAveragePeriodEvent setTwa(Integer mTwa) {
		this.mTwa = mTwa;
		return this;
	}
	public Integer getTwa() {
		return mTwa;
	}
	
	@Override
	public int getBladeRunnerMessageId() {
		// The id comes from MESSAGE_ID, the only constant whose value differs from
		// SetTimeWeightedAverageEvent.
		return MESSAGE_ID.id;
	}

	// Conveniance constructors
	public SetTimeWeightedAveragePeriodEvent(byte[] message) {
		parse(message);
	}
	public SetTimeWeightedAveragePeriodEvent() {
	}

	@Override
	public void parse(byte[] message) {
		// Payload starts after the message header
		int start = 8; 
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length)); 
		// The signed byte is widened to int, so 0x3C gives 60 and 0xC4 gives -60.
		mTwa = (int) byteBuffer.get();
	}
}
