package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Event carrying an address read as a single payload byte. The address is null until set or
 * parsed.
 */
public class ConnectedDeviceEvent extends Event{
	private static final long serialVersionUID = 1L;

	public static final String TAG = ConnectedDeviceEvent.class.getSimpleName();

	public static final EventEnum MESSAGE_ID = EventEnum.CONNECTED_DEVICE;

	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

	private Integer mAddress;
	
	/**
	 * Sets the value for address.
	 * @param address 
	 * @return this event
	 */
	public ConnectedDeviceEvent setAddress(Integer address){
		mAddress = address;
		return this;
	}
	
	/**
	 * Returns the value for address.
	 * @return address 
	 */
	public Integer getAddress(){
		return mAddress;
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
	public ConnectedDeviceEvent(byte[] aMessageBuffer){
		parse(aMessageBuffer);
	}

	/**
	 * Class constructor
	 */
	public ConnectedDeviceEvent(){
	}

	/**
	 * Parse the messageBuffer into message fields 
	 * @param aMessageBuffer
	 */
	@Override
	public void parse(byte[] aMessageBuffer){
        final int HEADER_SIZE = 8;

		ByteBuffer messageBuffer = ByteBuffer.wrap(Arrays.copyOfRange(aMessageBuffer, HEADER_SIZE, aMessageBuffer.length));

		// Only one byte is read and it is sign-extended, so the address ranges over -128..127:
		// 0x0A gives 10 and 0xFE gives -2. An empty payload after the 8-byte header throws
		// BufferUnderflowException.
		mAddress = (int) messageBuffer.get(); 
		
	}
}
