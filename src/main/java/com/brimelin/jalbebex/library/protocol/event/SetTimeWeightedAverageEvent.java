/*
 * Decodes an event whose payload is one byte, stored as the Integer returned by getTwa, or carries
 * a value set through setTwa, which returns the instance for chaining.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class SetTimeWeightedAverageEvent extends Event {
	
	private static final long serialVersionUID = 1L;

	public static final String TAG = SetTimeWeightedAverageEvent.class.getSimpleName();

	// Message constants
	public static final EventEnum MESSAGE_ID = EventEnum.SET_TIME_WEIGHTED_AVERAGE;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	
	private Integer mTwa;
	
	public SetTimeWeightedAverageEvent setTwa(Integer mTwa) {
		this.mTwa = mTwa;
		return this;
	}
	public Integer getTwa() {
		return mTwa;
	}
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	// Conveniance constructors
	public SetTimeWeightedAverageEvent(byte[] message) {
		parse(message);
	}
	public SetTimeWeightedAverageEvent() {
	}

	@Override
	public void parse(byte[] message) {
		// Payload starts after the message header
		int start = 8; 
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length)); 
		// Sign-extends the byte, so 0x05 gives 5 and 0xFB gives -5. Bytes after the first are
		// ignored, and an empty payload throws BufferUnderflowException.
		mTwa = (int) byteBuffer.get();
	}
}
