/*
 * Decodes an event whose payload is one 16-bit value, widened to an Integer, or carries a value
 * set through the chained setter.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class SetOneShortEvent extends Event {
	
	private static final long serialVersionUID = 1L;

	public static final String TAG = SetOneShortEvent.class.getSimpleName();

	// Message constants
	public static final EventEnum MESSAGE_ID = EventEnum.SET_ONE_SHORT;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	
	private Integer mValue;
	
	public SetOneShortEvent setValue(Integer mValue) {
		this.mValue = mValue;
		return this;
	}
	public Integer getValue() {
		return mValue;
	}
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	// Conveniance constructors
	public SetOneShortEvent(byte[] message) {
		parse(message);
	}
	public SetOneShortEvent() {
	}

	@Override
	public void parse(byte[] message) {
		// Payload starts after the message header
		int start = 8; 
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length)); 
		// getShort is signed and big-endian, so 01 00 gives 256 while FF FE gives -2.
		// SetOneShortArrayEvent instead masks its elements and reads them unsigned.
		mValue = (int) byteBuffer.getShort();
	}
}
