/*
 * Decodes an event whose payload is one length-prefixed string, or carries a string set through
 * the chained setter. parse reads a two-byte character count and then that many two-byte
 * characters.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class SetOneStringEvent extends Event {
	
	private static final long serialVersionUID = 1L;

	public static final String TAG = SetOneStringEvent.class.getSimpleName();

	// Message constants
	public static final EventEnum MESSAGE_ID = EventEnum.SET_ONE_STRING;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	
	private String mValue;
	
	public SetOneStringEvent setValue(String mValue) {
		this.mValue = mValue;
		return this;
	}
	public String getValue() {
		return mValue;
	}
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	// Conveniance constructors
	public SetOneStringEvent(byte[] message) {
		parse(message);
	}
	public SetOneStringEvent() {
	}

	@Override
	public void parse(byte[] message) {
		// Payload starts after the message header
		int start = 8; 
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length)); 
		// Big-endian unsigned 16-bit character count
		int mValueLength = (byteBuffer.get() & 0xFF) << 8 | (byteBuffer.get() & 0xFF);
		StringBuffer mValueStringBuffer = new StringBuffer();
			// Each getChar consumes two big-endian bytes as one UTF-16 code unit, so a count of 3
			// needs six payload bytes after the prefix. A count of 0 yields an empty string rather
			// than null.
			for (int i = 0; i < mValueLength; i++) {
				mValueStringBuffer.append(byteBuffer.getChar());
			}
		mValue = mValueStringBuffer.toString();
	}
}
