/*
 * Reports whether the mute-off voice prompt is enabled, decoding one payload byte through
 * MessageUtility.byteToBoolean. The field stays null after the no-argument constructor until
 * setEnable or parse assigns it. The byte-array constructor parses straight away.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * This event notifies the host that the DIT (Mute Off) Voice Prompt is enabled or disabled.
 */
public class MuteOffVPEnableStatusChangedEvent extends Event {
	private static final long serialVersionUID = 1L;
	public static final String TAG = MuteOffVPEnableStatusChangedEvent.class
			.getSimpleName();
	public static final EventEnum MESSAGE_ID = EventEnum.MUTE_OFF_VP_ENABLE_STATUS_CHANGED;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

	private Boolean mEnable;

	public MuteOffVPEnableStatusChangedEvent setEnable(Boolean enable) {
		mEnable = enable;
		return this;
	}

	public Boolean getEnable() {
		return mEnable;
	}

	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public MuteOffVPEnableStatusChangedEvent(byte[] message){
		parse(message);
	}

	public MuteOffVPEnableStatusChangedEvent(){
	}

	@Override
	public void parse(byte[] message) {

		int start = 8; // skip messageid byte and eventnumber
		// The copy starts at index 8, so buffer position 0 is the first payload byte. A message of
		// 8 bytes or fewer cannot supply that byte, and parsing throws.
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

		mEnable = MessageUtility.byteToBoolean(byteBuffer.get()); 

	}
}
