/*
 * Decodes an event whose payload is a single flag byte into a Boolean enable value, or carries one
 * set through setEnable. The byte-array constructor parses immediately, and the empty constructor
 * leaves the flag null.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class SetPairingModeEvent extends Event {
	
	private static final long serialVersionUID = 1L;

	public static final String TAG = SetPairingModeEvent.class.getSimpleName();

	// Message constants
	public static final EventEnum MESSAGE_ID = EventEnum.SET_PAIRING_MODE;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	
	/**
	 * The field is boxed, so null means it has been neither set nor parsed. Unboxing it before
	 * then throws NullPointerException.
	 */
	private Boolean mEnable;
	
	public SetPairingModeEvent setEnable(Boolean mEnable) {
		this.mEnable = mEnable;
		return this;
	}
	public Boolean getEnable() {
		return mEnable;
	}
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	// Conveniance constructors
	public SetPairingModeEvent(byte[] message) {
		parse(message);
	}
	public SetPairingModeEvent() {
	}

	@Override
	public void parse(byte[] message) {
		// Payload starts after the message header
		int start = 8; 
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length)); 
		// Only the first payload byte is read, and MessageUtility.byteToBoolean decides how it
		// maps to true or false.
		mEnable = MessageUtility.byteToBoolean(byteBuffer.get());
	}
}
