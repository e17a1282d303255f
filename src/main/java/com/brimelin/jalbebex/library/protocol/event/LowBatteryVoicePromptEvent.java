package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * This event is used for an ongoing voice prompt for low-battery
 */
public class LowBatteryVoicePromptEvent extends Event {
	
	private static final long serialVersionUID = 1L;
	public static final String TAG = LowBatteryVoicePromptEvent.class.getSimpleName();
	public static final EventEnum MESSAGE_ID = EventEnum.LOW_BATTERY_VOICE_PROMPT;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	
	private Integer mUrgency;
	/**
	 * 
	 * @param urgency urgency value 0=shutdown prompt 1=low battery
	 * @return
	 */
	public LowBatteryVoicePromptEvent setUrgency(Integer urgency) {
		this.mUrgency = urgency;
		return this;
	}
	/**
	 * 
	 * @return urgency value 0=shutdown prompt 1=low battery
	 */
	public Integer getUrgency() {
		return mUrgency;
	}
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	/**
	 * Constructs the event by parsing the given message
	 */
	public LowBatteryVoicePromptEvent(byte[] message) {
		parse(message);
	}
	/**
	 * Empty constructor
	 */
	public LowBatteryVoicePromptEvent() {
		
	}
	/**
	 * One byte after the 8-byte header holds the urgency; later bytes are ignored.
	 */
	@Override
	public void parse(byte[] message) {
		
		int start = 8;
		
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
		
		// The byte is cast without masking, so the documented 0 and 1 come through unchanged but
		// 0x80 and above turn negative; for example, 0xFF gives -1.
		mUrgency = (int) byteBuffer.get();
	}

}
