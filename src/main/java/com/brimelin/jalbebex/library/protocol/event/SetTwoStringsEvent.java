/*
 * Decodes an event whose payload is two length-prefixed strings laid out back to back, or carries
 * both set through chained setters. parse must read the first string completely before the second
 * prefix, because the buffer position after the first loop is where the second count begins.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class SetTwoStringsEvent extends Event {
	
	private static final long serialVersionUID = 1L;

	public static final String TAG = SetTwoStringsEvent.class.getSimpleName();

	// Message constants
	public static final EventEnum MESSAGE_ID = EventEnum.SET_TWO_STRINGS;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	
	private String mFirstValue;
	private String mSecondValue;
	
	public SetTwoStringsEvent setFirstValue(String mFirstValue) {
		this.mFirstValue = mFirstValue;
		return this;
	}
	public String getFirstValue() {
		return mFirstValue;
	}
	public SetTwoStringsEvent setSecondValue(String mSecondValue) {
		this.mSecondValue = mSecondValue;
		return this;
	}
	public String getSecondValue() {
		return mSecondValue;
	}
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	// Conveniance constructors
	public SetTwoStringsEvent(byte[] message) {
		parse(message);
	}
	public SetTwoStringsEvent() {
	}

	@Override
	public void parse(byte[] message) {
		// Payload starts after the message header
		int start = 8; 
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length)); 
		// Each string is preceded by a big-endian unsigned 16-bit character count
		int mFirstValueLength = (byteBuffer.get() & 0xFF) << 8 | (byteBuffer.get() & 0xFF);
		StringBuffer mFirstValueStringBuffer = new StringBuffer();
			for (int i = 0; i < mFirstValueLength; i++) {
				// Each character takes two big-endian bytes, so payload 00 01 00 41 00 00 yields a
				// one-character first string and an empty second one.
				mFirstValueStringBuffer.append(byteBuffer.getChar());
			}
		mFirstValue = mFirstValueStringBuffer.toString();
		// A wrong first count shifts every later read, so the second prefix would be taken from
		// string data. If the buffer runs out, BufferUnderflowException is thrown.
		int mSecondValueLength = (byteBuffer.get() & 0xFF) << 8 | (byteBuffer.get() & 0xFF);
		StringBuffer mSecondValueStringBuffer = new StringBuffer();
			for (int i = 0; i < mSecondValueLength; i++) {
				mSecondValueStringBuffer.append(byteBuffer.getChar());
			}
		mSecondValue = mSecondValueStringBuffer.toString();
	}
}
