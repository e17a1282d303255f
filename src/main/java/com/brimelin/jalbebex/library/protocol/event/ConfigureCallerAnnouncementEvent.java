package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Event carrying one integer value, taken from the first payload byte. The value is null until set
 * or parsed.
 */
public class ConfigureCallerAnnouncementEvent extends Event{
	private static final long serialVersionUID = 1L;

	public static final String TAG = ConfigureCallerAnnouncementEvent.class.getSimpleName();

	public static final EventEnum MESSAGE_ID = EventEnum.CONFIGURE_CALLER_ANNOUNCEMENT;

	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

	private Integer mValue;
	
	/**
	 * Sets the value for value.
	 * @param value 
	 * @return this event
	 */
	public ConfigureCallerAnnouncementEvent setValue(Integer value){
		mValue = value;
		return this;
	}
	
	/**
	 * Returns the value for value.
	 * @return value 
	 */
	public Integer getValue(){
		return mValue;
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
	public ConfigureCallerAnnouncementEvent(byte[] aMessageBuffer){
		parse(aMessageBuffer);
	}

	/**
	 * Class constructor
	 */
	public ConfigureCallerAnnouncementEvent(){
	}

	/**
	 * Parse the messageBuffer into message fields 
	 * @param aMessageBuffer
	 */
	@Override
	public void parse(byte[] aMessageBuffer){
        // The payload starts after the 8-byte header. An empty payload makes get() throw.
        final int HEADER_SIZE = 8;

		ByteBuffer messageBuffer = ByteBuffer.wrap(Arrays.copyOfRange(aMessageBuffer, HEADER_SIZE, aMessageBuffer.length));

		// get() returns a signed byte, so the cast gives -128..127: 0x05 reads as 5 and 0xFF as
		// -1. Bytes after the first are ignored.
		mValue = (int) messageBuffer.get(); 
		
	}
}
