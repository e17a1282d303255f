/*
 * Decodes an event whose payload is one length-prefixed string into the phone number value, or
 * carries one set through the chained setter. parse reads a two-byte character count and then that
 * many two-byte characters into a StringBuffer.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class SetVocalystPhoneNumberEvent extends Event {
	
	private static final long serialVersionUID = 1L;

	public static final String TAG = SetVocalystPhoneNumberEvent.class.getSimpleName();

	// Message constants
	public static final EventEnum MESSAGE_ID = EventEnum.SET_VOCALYST_PHONE_NUMBER;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	
	/**
	 * The field is null until set or parsed. After parsing it is never null, though it may be
	 * empty.
	 */
	private String mVocalystPhoneNumber;
	
	public SetVocalystPhoneNumberEvent setVocalystPhoneNumber(String mVocalystPhoneNumber) {
		this.mVocalystPhoneNumber = mVocalystPhoneNumber;
		return this;
	}
	public String getVocalystPhoneNumber() {
		return mVocalystPhoneNumber;
	}
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	// Conveniance constructors
	public SetVocalystPhoneNumberEvent(byte[] message) {
		parse(message);
	}
	public SetVocalystPhoneNumberEvent() {
	}

	@Override
	public void parse(byte[] message) {
		// Payload starts after the message header
		int start = 8; 
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length)); 
		// Big-endian unsigned 16-bit character count
		int mVocalystPhoneNumberLength = (byteBuffer.get() & 0xFF) << 8 | (byteBuffer.get() & 0xFF);
		StringBuffer mVocalystPhoneNumberStringBuffer = new StringBuffer();
			for (int i = 0; i < mVocalystPhoneNumberLength; i++) {
				// A count of 10 consumes 20 bytes after the prefix. Characters are appended as
				// read with no check that they are digits, and extra trailing bytes are ignored.
				mVocalystPhoneNumberStringBuffer.append(byteBuffer.getChar());
			}
		mVocalystPhoneNumber = mVocalystPhoneNumberStringBuffer.toString();
	}
}
