/*
 * Decodes an event whose payload is two flag bytes into two Booleans, or carries both set through
 * chained setters. parse converts the first and second payload bytes in that order with
 * MessageUtility.byteToBoolean, and the byte-array constructor does this during construction.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class SetTwoBooleansEvent extends Event {
	
	private static final long serialVersionUID = 1L;

	public static final String TAG = SetTwoBooleansEvent.class.getSimpleName();

	// Message constants
	public static final EventEnum MESSAGE_ID = EventEnum.SET_TWO_BOOLEANS;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	
	/**
	 * Both flags are boxed and start as null. Setting only one leaves the other null, which throws
	 * NullPointerException if unboxed.
	 */
	private Boolean mFirstValue;
	private Boolean mSecondValue;
	
	public SetTwoBooleansEvent setFirstValue(Boolean mFirstValue) {
		this.mFirstValue = mFirstValue;
		return this;
	}
	public Boolean getFirstValue() {
		return mFirstValue;
	}
	public SetTwoBooleansEvent setSecondValue(Boolean mSecondValue) {
		this.mSecondValue = mSecondValue;
		return this;
	}
	public Boolean getSecondValue() {
		return mSecondValue;
	}
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	// Conveniance constructors
	public SetTwoBooleansEvent(byte[] message) {
		parse(message);
	}
	public SetTwoBooleansEvent() {
	}

	@Override
	public void parse(byte[] message) {
		// Payload starts after the message header
		int start = 8; 
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length)); 
		mFirstValue = MessageUtility.byteToBoolean(byteBuffer.get());
		// Reads the byte right after the first flag, so a payload shorter than two bytes throws
		// BufferUnderflowException.
		mSecondValue = MessageUtility.byteToBoolean(byteBuffer.get());
	}
}
