/*
 * Decodes an event whose payload holds two single-byte fields, an interface type followed by a
 * ring tone, or carries both set through chained setters. parse relies on that order, and swapping
 * the two reads would exchange the fields.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class SetRingtoneEvent extends Event {
	
	private static final long serialVersionUID = 1L;

	public static final String TAG = SetRingtoneEvent.class.getSimpleName();

	// Message constants
	public static final EventEnum MESSAGE_ID = EventEnum.SET_RINGTONE;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	
	/**
	 * Both fields start as null. The setters are independent, so setting only one leaves the other
	 * null.
	 */
	private Integer mInterfaceType;
	private Integer mRingTone;
	
	public SetRingtoneEvent setInterfaceType(Integer mInterfaceType) {
		this.mInterfaceType = mInterfaceType;
		return this;
	}
	public Integer getInterfaceType() {
		return mInterfaceType;
	}
	public SetRingtoneEvent setRingTone(Integer mRingTone) {
		this.mRingTone = mRingTone;
		return this;
	}
	public Integer getRingTone() {
		return mRingTone;
	}
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	// Conveniance constructors
	public SetRingtoneEvent(byte[] message) {
		parse(message);
	}
	public SetRingtoneEvent() {
	}

	@Override
	public void parse(byte[] message) {
		// Payload starts after the message header
		int start = 8; 
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length)); 
		// Each byte is sign-extended: 02 05 gives interface type 2 and ring tone 5, while a byte
		// of 0x80 gives -128.
		mInterfaceType = (int) byteBuffer.get();
		mRingTone = (int) byteBuffer.get();
	}
}
