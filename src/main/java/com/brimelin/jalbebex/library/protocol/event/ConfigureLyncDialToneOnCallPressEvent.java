package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Event with a single enable flag decoded from the first payload byte by
 * MessageUtility.byteToBoolean. mEnable stays null until set or parsed.
 */
public class ConfigureLyncDialToneOnCallPressEvent extends Event{
	private static final long serialVersionUID = 1L;

	public static final String TAG = ConfigureLyncDialToneOnCallPressEvent.class.getSimpleName();

	public static final EventEnum MESSAGE_ID = EventEnum.CONFIGURE_LYNC_DIAL_TONE_ON_CALL_PRESS;

	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

	private Boolean mEnable;
	
	/**
	 * Sets the value for enable.
	 * @param enable 
	 * @return this event
	 */
	public ConfigureLyncDialToneOnCallPressEvent setEnable(Boolean enable){
		mEnable = enable;
		return this;
	}
	
	/**
	 * Returns the value for enable.
	 * @return enable 
	 */
	public Boolean getEnable(){
		return mEnable;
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
	public ConfigureLyncDialToneOnCallPressEvent(byte[] aMessageBuffer){
		parse(aMessageBuffer);
	}

	/**
	 * Class constructor
	 */
	public ConfigureLyncDialToneOnCallPressEvent(){
	}

	/**
	 * Parse the messageBuffer into message fields 
	 * @param aMessageBuffer
	 */
	@Override
	public void parse(byte[] aMessageBuffer){
        final int HEADER_SIZE = 8;

		// This skips the 8-byte header. A message of fewer than 9 bytes has no payload byte, and
		// the parse throws.
		ByteBuffer messageBuffer = ByteBuffer.wrap(Arrays.copyOfRange(aMessageBuffer, HEADER_SIZE, aMessageBuffer.length));

		mEnable = MessageUtility.byteToBoolean(messageBuffer.get()); 
		
	}
}
