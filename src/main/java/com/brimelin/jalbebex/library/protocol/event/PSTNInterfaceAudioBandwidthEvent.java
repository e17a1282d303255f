/*
 * Decodes the PSTN audio bandwidth from the first payload byte, or carries a value set through
 * setBandwidth, which returns this for chaining. After the no-argument constructor, getBandwidth
 * returns null until parse or the setter runs.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * This event notifies the host application of the current PSTN audio bandwidth configured on the headset base.
 */
public class PSTNInterfaceAudioBandwidthEvent extends Event {
	private static final long serialVersionUID = 1L;
	public static final String TAG = PSTNInterfaceAudioBandwidthEvent.class
			.getSimpleName();
	public static final EventEnum MESSAGE_ID = EventEnum.PSTN_INTERFACE_AUDIO_BANDWIDTH;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

	private Integer mBandwidth;

	public PSTNInterfaceAudioBandwidthEvent setBandwidth(Integer bandwidth) {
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

	public PSTNInterfaceAudioBandwidthEvent(byte[] message){
		parse(message);
	}

	public PSTNInterfaceAudioBandwidthEvent(){
	}

	@Override
	public void parse(byte[] message) {

		int start = 8; // skip messageid byte and eventnumber
		// Wrapping a copy of bytes 8 onward puts the payload at buffer position 0. Messages
		// shorter than 8 bytes make copyOfRange throw.
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

		// Signed read: 0x10 gives 16, 0x90 gives -112.
		mBandwidth = (int)byteBuffer.get(); 

	}
}
