package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Event carrying a seconds count stored in two bytes after the 8-byte header. The count is null
 * until set or parsed.
 */
public class ConfigureMuteReminderTimingEvent extends Event{
	private static final long serialVersionUID = 1L;

	public static final String TAG = ConfigureMuteReminderTimingEvent.class.getSimpleName();

	public static final EventEnum MESSAGE_ID = EventEnum.CONFIGURE_MUTE_REMINDER_TIMING;

	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

	private Integer mSeconds;
	
	/**
	 * Sets the value for seconds.
	 * @param seconds 
	 * @return this event
	 */
	public ConfigureMuteReminderTimingEvent setSeconds(Integer seconds){
		mSeconds = seconds;
		return this;
	}
	
	/**
	 * Returns the value for seconds.
	 * @return seconds 
	 */
	public Integer getSeconds(){
		return mSeconds;
	}
	
	/**
	 * Returns the messageId that corresponds with this message
	 */
	@Override
	public int getBladeRunnerMessageId(){
		return MESSAGE_ID.id;
	}

	/**
	 * Class constructor
	 * @param aMessageBuffer
	 */
	public ConfigureMuteReminderTimingEvent(byte[] aMessageBuffer){
		parse(aMessageBuffer);
	}

	/**
	 * Class constructor
	 */
	public ConfigureMuteReminderTimingEvent(){
	}

	/**
	 * Parse the messageBuffer into message fields 
	 * @param aMessageBuffer
	 */
	@Override
	public void parse(byte[] aMessageBuffer){
        final int HEADER_SIZE = 8;

		// Masking each byte with 0xff keeps the result in 0..65535. Bytes 0x01 0x2C give 300, and
		// 0xFF 0xFF give 65535 rather than -1. Fewer than two payload bytes make get() throw.
		ByteBuffer messageBuffer = ByteBuffer.wrap(Arrays.copyOfRange(aMessageBuffer, HEADER_SIZE, aMessageBuffer.length));

		// unsigned 16-bit big-endian value
		mSeconds = (messageBuffer.get() & 0xff) << 8 | messageBuffer.get() & 0xff;
		
	}
}
