package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Event carrying one boolean, autoTransferCall, decoded from the first payload byte. The field
 * stays null until a setter or parse assigns it.
 */
public class ConfigureAutoTransferCallEvent extends Event{
	private static final long serialVersionUID = 1L;

	public static final String TAG = ConfigureAutoTransferCallEvent.class.getSimpleName();

	public static final EventEnum MESSAGE_ID = EventEnum.CONFIGURE_AUTO_TRANSFER_CALL;

	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

	private Boolean mAutoTransferCall;
	
	/**
	 * Sets the value for autoTransferCall.
	 * @param autoTransferCall 
	 * @return this event
	 */
	public ConfigureAutoTransferCallEvent setAutoTransferCall(Boolean autoTransferCall){
		mAutoTransferCall = autoTransferCall;
		return this;
	}
	
	/**
	 * Returns the value for autoTransferCall.
	 * @return autoTransferCall 
	 */
	public Boolean getAutoTransferCall(){
		return mAutoTransferCall;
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
	public ConfigureAutoTransferCallEvent(byte[] aMessageBuffer){
		parse(aMessageBuffer);
	}

	/**
	 * Class constructor
	 */
	public ConfigureAutoTransferCallEvent(){
	}

	/**
	 * Parse the messageBuffer into message fields 
	 * @param aMessageBuffer
	 */
	@Override
	public void parse(byte[] aMessageBuffer){
        // The first 8 bytes are header and payload fields start at index 8. With fewer than 8
        // bytes copyOfRange throws. With exactly 8 the payload is empty and get() throws
        // BufferUnderflowException.
        final int HEADER_SIZE = 8;

		ByteBuffer messageBuffer = ByteBuffer.wrap(Arrays.copyOfRange(aMessageBuffer, HEADER_SIZE, aMessageBuffer.length));

		mAutoTransferCall = MessageUtility.byteToBoolean(messageBuffer.get()); 
		
	}
}
