/*
 * Holds the PSTN interface ring tone volume, decoded from one byte after the 8-byte header or set
 * through setVolume, which returns this for chaining. The no-argument constructor leaves the
 * volume null; the byte-array constructor parses at once.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * This notification informs of the current PSTN interface
 * Ring tone volume change
 */
public class PSTNInterfaceRingToneVolumeEvent extends Event {
	private static final long serialVersionUID = 1L;
	public static final String TAG = PSTNInterfaceRingToneVolumeEvent.class
			.getSimpleName();
	public static final EventEnum MESSAGE_ID = EventEnum.PSTN_INTERFACE_RING_TONE_VOLUME;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

	private Integer mVolume;

	public PSTNInterfaceRingToneVolumeEvent setVolume(Integer volume) {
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

	public PSTNInterfaceRingToneVolumeEvent(byte[] message){
		parse(message);
	}

	public PSTNInterfaceRingToneVolumeEvent(){
	}

	@Override
	public void parse(byte[] message) {

		int start = 8; // skip messageid byte and eventnumber
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

		// The cast keeps the sign, so 0x03 gives 3 and 0xFD gives -3. An 8-byte message has no
		// payload and get throws BufferUnderflowException.
		mVolume = (int)byteBuffer.get(); 

	}
}
