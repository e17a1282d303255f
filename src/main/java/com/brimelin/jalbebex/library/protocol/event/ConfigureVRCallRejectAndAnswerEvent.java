package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Event holding one enable flag. Setters return this so calls can be chained, and the no-argument
 * constructor leaves mEnable null.
 */
public class ConfigureVRCallRejectAndAnswerEvent extends Event{
	private static final long serialVersionUID = 1L;

	public static final String TAG = ConfigureVRCallRejectAndAnswerEvent.class.getSimpleName();

	public static final EventEnum MESSAGE_ID = EventEnum.CONFIGURE_VR_CALL_REJECT_AND_ANSWER;

	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

	private Boolean mEnable;
	
	/**
	 * Sets the value for enable.
	 * @param enable 
	 * @return this event
	 */
	public ConfigureVRCallRejectAndAnswerEvent setEnable(Boolean enable){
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
	public ConfigureVRCallRejectAndAnswerEvent(byte[] aMessageBuffer){
		parse(aMessageBuffer);
	}

	/**
	 * Class constructor
	 */
	public ConfigureVRCallRejectAndAnswerEvent(){
	}

	/**
	 * Parse the messageBuffer into message fields 
	 * @param aMessageBuffer
	 */
	@Override
	public void parse(byte[] aMessageBuffer){
        final int HEADER_SIZE = 8;

		// This reads the single flag byte right after the 8-byte header. A message shorter than 9
		// bytes throws, and any bytes past the flag are ignored.
		ByteBuffer messageBuffer = ByteBuffer.wrap(Arrays.copyOfRange(aMessageBuffer, HEADER_SIZE, aMessageBuffer.length));

		mEnable = MessageUtility.byteToBoolean(messageBuffer.get()); 
		
	}
}
