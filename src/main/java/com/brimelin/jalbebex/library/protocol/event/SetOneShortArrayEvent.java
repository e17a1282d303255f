/*
 * Decodes an event whose payload is a length-prefixed list of unsigned 16-bit values into an int
 * array. parse reads the count, allocates the array, then fills it in order, two bytes per
 * element.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class SetOneShortArrayEvent extends Event {
	
	private static final long serialVersionUID = 1L;

	public static final String TAG = SetOneShortArrayEvent.class.getSimpleName();

	// Message constants
	public static final EventEnum MESSAGE_ID = EventEnum.SET_ONE_SHORT_ARRAY;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	
	private int[] mValue;
	
	/**
	 * Stores the caller's array reference as is, so later changes to that array show through
	 * getValue.
	 */
	public SetOneShortArrayEvent setValue(int[] mValue) {
		this.mValue = mValue;
		return this;
	}
	public int[] getValue() {
		return mValue;
	}
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	// Conveniance constructors
	public SetOneShortArrayEvent(byte[] message) {
		parse(message);
	}
	public SetOneShortArrayEvent() {
	}

	@Override
	public void parse(byte[] message) {
		// Payload starts after the message header
		int start = 8; 
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length)); 
		// Big-endian unsigned 16-bit element count
		int mValueLength = (byteBuffer.get() & 0xFF) << 8 | (byteBuffer.get() & 0xFF);
		mValue = new int[mValueLength];
		for (int i = 0; i < mValueLength; i++)
		{
			// Masking each byte avoids sign extension, so 0xFF 0xFE yields 65534 rather than -2. A
			// count of 3 consumes six more bytes, and a shorter payload throws
			// BufferUnderflowException.
			mValue[i] = (byteBuffer.get() & 0xFF) << 8 | (byteBuffer.get() & 0xFF);
		}
	}
}
