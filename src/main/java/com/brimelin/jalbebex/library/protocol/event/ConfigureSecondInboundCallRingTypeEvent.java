package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Event with one ringType byte. A newly built instance holds null until set or parsed.
 */
public class ConfigureSecondInboundCallRingTypeEvent extends Event{
	private static final long serialVersionUID = 1L;

	public static final String TAG = ConfigureSecondInboundCallRingTypeEvent.class.getSimpleName();

	public static final EventEnum MESSAGE_ID = EventEnum.CONFIGURE_SECOND_INBOUND_CALL_RING_TYPE;

	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

	private Integer mRingType;
	
	/**
	 * Sets the value for ringType.
	 * @param ringType 
	 * @return this event
	 */
	public ConfigureSecondInboundCallRingTypeEvent setRingType(Integer ringType){
		mRingType = ringType;
		return this;
	}
	
	/**
	 * Returns the value for ringType.
	 * @return ringType 
	 */
	public Integer getRingType(){
		return mRingType;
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
	public ConfigureSecondInboundCallRingTypeEvent(byte[] aMessageBuffer){
		parse(aMessageBuffer);
	}

	/**
	 * Class constructor
	 */
	public ConfigureSecondInboundCallRingTypeEvent(){
	}

	/**
	 * Parse the messageBuffer into message fields 
	 * @param aMessageBuffer
	 */
	@Override
	public void parse(byte[] aMessageBuffer){
        final int HEADER_SIZE = 8;

		// Reading works on a copy of everything after the 8-byte header, so the caller's array is
		// left as it was. An empty payload throws BufferUnderflowException at get().
		ByteBuffer messageBuffer = ByteBuffer.wrap(Arrays.copyOfRange(aMessageBuffer, HEADER_SIZE, aMessageBuffer.length));

		// The conversion is signed: 0x02 gives 2 and 0x81 gives -127.
		mRingType = (int) messageBuffer.get(); 
		
	}
}
