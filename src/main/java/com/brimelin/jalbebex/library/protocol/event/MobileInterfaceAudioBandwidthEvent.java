/*
 * Decodes a mobile audio bandwidth value from the first payload byte of a raw event message, or
 * carries one set through the chained setter. The byte-array constructor calls parse at once, so a
 * malformed message fails during construction. The no-argument constructor leaves the value null.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * This event notifies the host application of the current mobile audio bandwidth configured on the headset base.
 */
public class MobileInterfaceAudioBandwidthEvent extends Event {
	private static final long serialVersionUID = 1L;
	public static final String TAG = MobileInterfaceAudioBandwidthEvent.class
			.getSimpleName();
	public static final EventEnum MESSAGE_ID = EventEnum.MOBILE_INTERFACE_AUDIO_BANDWIDTH;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

	private Integer mBandwidth;

	public MobileInterfaceAudioBandwidthEvent setBandwidth(Integer bandwidth) {
		mBandwidth = bandwidth;
		return this;
	}

	public Integer getBandwidth() {
		return mBandwidth;
	}

	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public MobileInterfaceAudioBandwidthEvent(byte[] message){
		parse(message);
	}

	public MobileInterfaceAudioBandwidthEvent(){
	}

	@Override
	public void parse(byte[] message) {

		int start = 8; // skip messageid byte and eventnumber
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

		// The byte is sign-extended, so 0x05 yields 5 but 0x80 yields -128. With exactly 8 bytes
		// nothing is left to read and get throws BufferUnderflowException.
		mBandwidth = (int)byteBuffer.get(); 

	}
}
