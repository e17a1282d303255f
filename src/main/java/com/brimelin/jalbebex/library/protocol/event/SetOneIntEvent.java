/*
 * Decodes an event whose payload is a four-byte integer, or carries one set through the chained
 * setter. The byte-array constructor calls parse directly, so a malformed message fails during
 * construction.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class SetOneIntEvent extends Event {
	
	private static final long serialVersionUID = 1L;

	public static final String TAG = SetOneIntEvent.class.getSimpleName();

	// Message constants
	public static final EventEnum MESSAGE_ID = EventEnum.SET_ONE_INT;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	
	private Integer mValue;
	
	public SetOneIntEvent setValue(Integer mValue) {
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
	public SetOneIntEvent(byte[] message) {
		parse(message);
	}
	public SetOneIntEvent() {
	}

	@Override
	public void parse(byte[] message) {
		// Payload starts after the message header
		int start = 8; 
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length)); 
		// ByteBuffer reads big-endian by default, so payload bytes 00 00 01 2C give 300. Fewer
		// than four bytes after the header throws BufferUnderflowException.
		mValue = byteBuffer.getInt();
	}
}
