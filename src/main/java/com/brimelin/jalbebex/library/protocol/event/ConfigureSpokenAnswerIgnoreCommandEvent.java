package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Event with one enable flag converted from the first payload byte by
 * MessageUtility.byteToBoolean. getEnable returns null until the flag is set or parsed.
 */
public class ConfigureSpokenAnswerIgnoreCommandEvent extends Event{
	private static final long serialVersionUID = 1L;

	public static final String TAG = ConfigureSpokenAnswerIgnoreCommandEvent.class.getSimpleName();

	public static final EventEnum MESSAGE_ID = EventEnum.CONFIGURE_SPOKEN_ANSWER_IGNORE_COMMAND;

	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

	private Boolean mEnable;
	
	/**
	 * Sets the value for enable.
	 * @param enable 
	 * @return this event
	 */
	public ConfigureSpokenAnswerIgnoreCommandEvent setEnable(Boolean enable){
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
	public ConfigureSpokenAnswerIgnoreCommandEvent(byte[] aMessageBuffer){
		parse(aMessageBuffer);
	}

	/**
	 * Class constructor
	 */
	public ConfigureSpokenAnswerIgnoreCommandEvent(){
	}

	/**
	 * Parse the messageBuffer into message fields 
	 * @param aMessageBuffer
	 */
	@Override
	public void parse(byte[] aMessageBuffer){
        final int HEADER_SIZE = 8;

		// The payload starts at index 8, after the header. A message of 8 bytes or fewer throws
		// before mEnable is assigned, and bytes beyond the first payload byte are ignored.
		ByteBuffer messageBuffer = ByteBuffer.wrap(Arrays.copyOfRange(aMessageBuffer, HEADER_SIZE, aMessageBuffer.length));

		mEnable = MessageUtility.byteToBoolean(messageBuffer.get()); 
		
	}
}
