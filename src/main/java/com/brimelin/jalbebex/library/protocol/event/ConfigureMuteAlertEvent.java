package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Event with two one-byte fields, read in wire order: mode, then parameter. Both are null until
 * set or parsed.
 */
public class ConfigureMuteAlertEvent extends Event{
	private static final long serialVersionUID = 1L;

	public static final String TAG = ConfigureMuteAlertEvent.class.getSimpleName();

	public static final EventEnum MESSAGE_ID = EventEnum.CONFIGURE_MUTE_ALERT;

	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

	private Integer mMode;
	private Integer mParameter;
	
	/**
	 * Sets the value for mode.
	 * @param mode 
	 * @return this event
	 */
	public ConfigureMuteAlertEvent setMode(Integer mode){
		mMode = mode;
		return this;
	}
	
	/**
	 * Returns the value for mode.
	 * @return mode 
	 */
	public Integer getMode(){
		return mMode;
	}
	
	/**
	 * Sets the value for parameter.
	 * @param parameter 
	 * @return this event
	 */
	public ConfigureMuteAlertEvent setParameter(Integer parameter){
		mParameter = parameter;
		return this;
	}
	
	/**
	 * Returns the value for parameter.
	 * @return parameter 
	 */
	public Integer getParameter(){
		return mParameter;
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
	public ConfigureMuteAlertEvent(byte[] aMessageBuffer){
		parse(aMessageBuffer);
	}

	/**
	 * Class constructor
	 */
	public ConfigureMuteAlertEvent(){
	}

	/**
	 * Parse the messageBuffer into message fields 
	 * @param aMessageBuffer
	 */
	@Override
	public void parse(byte[] aMessageBuffer){
        // This needs at least 10 bytes: 8 of header plus 2 of payload. With only 9, mMode is
        // already assigned when the second get() throws, so calling parse on an existing instance
        // can leave it half updated.
        final int HEADER_SIZE = 8;

		ByteBuffer messageBuffer = ByteBuffer.wrap(Arrays.copyOfRange(aMessageBuffer, HEADER_SIZE, aMessageBuffer.length));

		// Each byte is sign-extended, so 0x80 reads as -128.
		mMode = (int) messageBuffer.get(); 
		
		mParameter = (int) messageBuffer.get(); 
		
	}
}
