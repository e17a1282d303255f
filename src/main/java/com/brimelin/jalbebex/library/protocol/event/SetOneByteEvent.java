/*
 * Decodes an event whose payload is one byte into an Integer, or carries a value set through the
 * chained setter. The byte-array constructor runs parse at once, and the no-argument constructor
 * leaves the value null until setValue is called.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class SetOneByteEvent extends Event {
	
	private static final long serialVersionUID = 1L;

	public static final String TAG = SetOneByteEvent.class.getSimpleName();

	// Message constants
	public static final EventEnum MESSAGE_ID = EventEnum.SET_ONE_BYTE;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	
	private Integer mValue;
	
	public SetOneByteEvent setValue(Integer mValue) {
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
	public SetOneByteEvent(byte[] message) {
		parse(message);
	}
	public SetOneByteEvent() {
	}

	@Override
	public void parse(byte[] message) {
		// Payload starts after the message header
		int start = 8; 
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length)); 
		// The byte is signed, so it is sign-extended: 0x7F gives 127 and 0xFF gives -1.
		mValue = (int) byteBuffer.get();
	}
}
