/*
 * Carries the PSTN interface ring tone number, read from a single payload byte by parse or
 * assigned through the chained setter. The byte-array constructor parses during construction, so a
 * short message throws there.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * This event reports the ringtone number on the PSTN interface
 */
public class PSTNInterfaceRingToneEvent extends Event {
	private static final long serialVersionUID = 1L;
	public static final String TAG = PSTNInterfaceRingToneEvent.class
			.getSimpleName();
	public static final EventEnum MESSAGE_ID = EventEnum.PSTN_INTERFACE_RING_TONE;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

	private Integer mRingTone;

	public PSTNInterfaceRingToneEvent setRingTone(Integer ringTone) {
		mRingTone = ringTone;
		return this;
	}

	public Integer getRingTone() {
		return mRingTone;
	}

	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public PSTNInterfaceRingToneEvent(byte[] message){
		parse(message);
	}

	public PSTNInterfaceRingToneEvent(){
	}

	@Override
	public void parse(byte[] message) {

		int start = 8; // skip messageid byte and eventnumber
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

		// Only the first payload byte is read; sign extension turns values from 0x80 upward into
		// negative numbers.
		mRingTone = (int)byteBuffer.get(); 

	}
}
