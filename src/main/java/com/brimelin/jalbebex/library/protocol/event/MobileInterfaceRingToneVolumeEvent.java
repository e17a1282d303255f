/*
 * Carries the mobile interface ring tone volume, parsed from one byte after the 8-byte header or
 * assigned through setVolume, which returns this for chaining. Parsing overwrites any earlier
 * value, and the byte-array constructor runs it during construction.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * This notification informs of the current mobile interface
 * Ring tone volume change
 */
public class MobileInterfaceRingToneVolumeEvent extends Event {
	private static final long serialVersionUID = 1L;
	public static final String TAG = MobileInterfaceRingToneVolumeEvent.class
			.getSimpleName();
	public static final EventEnum MESSAGE_ID = EventEnum.MOBILE_INTERFACE_RING_TONE_VOLUME;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

	private Integer mVolume;

	public MobileInterfaceRingToneVolumeEvent setVolume(Integer volume) {
		mVolume = volume;
		return this;
	}

	public Integer getVolume() {
		return mVolume;
	}

	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public MobileInterfaceRingToneVolumeEvent(byte[] message){
		parse(message);
	}

	public MobileInterfaceRingToneVolumeEvent(){
	}

	@Override
	public void parse(byte[] message) {

		int start = 8; // skip messageid byte and eventnumber
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

		// Sign extension maps 0x7F to 127 and 0xFF to -1. Any bytes after the first are ignored.
		mVolume = (int)byteBuffer.get(); 

	}
}
