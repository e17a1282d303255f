/*
 * Decodes an event whose payload is one eight-byte value into a Long, or carries one set through
 * setValue, which returns the instance for chaining. Every instance reports the same message id
 * from getBladeRunnerMessageId.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class SetOneLongEvent extends Event {
	
	private static final long serialVersionUID = 1L;

	public static final String TAG = SetOneLongEvent.class.getSimpleName();

	// Message constants
	public static final EventEnum MESSAGE_ID = EventEnum.SET_ONE_LONG;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	
	private Long mValue;
	
	public SetOneLongEvent setValue(Long mValue) {
		this.mValue = mValue;
		return this;
	}
	public Long getValue() {
		return mValue;
	}
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	// Conveniance constructors
	public SetOneLongEvent(byte[] message) {
		parse(message);
	}
	public SetOneLongEvent() {
	}

	@Override
	public void parse(byte[] message) {
		// Payload starts after the message header
		int start = 8; 
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length)); 
		// Reads eight big-endian bytes, so 00 00 00 00 00 00 01 00 gives 256. Any bytes after them
		// are ignored.
		mValue = byteBuffer.getLong();
	}
}
