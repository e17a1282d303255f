/*
 * Holds the mobile interface ring tone number, either set through the chained setter or read by
 * parse from the single byte after the 8-byte header. Constructing from bytes parses at once; the
 * empty constructor leaves the number null.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * This event reports the ringtone number on the mobile interface
 */
public class MobileInterfaceRingToneEvent extends Event {
	private static final long serialVersionUID = 1L;
	public static final String TAG = MobileInterfaceRingToneEvent.class
			.getSimpleName();
	public static final EventEnum MESSAGE_ID = EventEnum.MOBILE_INTERFACE_RING_TONE;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

	private Integer mRingTone;

	public MobileInterfaceRingToneEvent setRingTone(Integer ringTone) {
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

	public MobileInterfaceRingToneEvent(byte[] message){
		parse(message);
	}

	public MobileInterfaceRingToneEvent(){
	}

	@Override
	public void parse(byte[] message) {

		int start = 8; // skip messageid byte and eventnumber
		// A message shorter than 8 bytes makes copyOfRange throw, since the start index would
		// exceed the end.
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

		// Read as a signed byte, so tone values above 127 come back negative.
		mRingTone = (int)byteBuffer.get(); 

	}
}
