package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Event with one flag, wearingStateSensorEnabled, taken from the first byte after the 8-byte
 * header. The field is null until a setter or parse assigns it.
 */
public class ConfigureWearingSensorEnabledEvent extends Event{
	private static final long serialVersionUID = 1L;

	public static final String TAG = ConfigureWearingSensorEnabledEvent.class.getSimpleName();

	public static final EventEnum MESSAGE_ID = EventEnum.CONFIGURE_WEARING_SENSOR_ENABLED;

	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

	private Boolean mWearingStateSensorEnabled;
	
	/**
	 * Sets the value for wearingStateSensorEnabled.
	 * @param wearingStateSensorEnabled 
	 * @return this event
	 */
	public ConfigureWearingSensorEnabledEvent setWearingStateSensorEnabled(Boolean wearingStateSensorEnabled){
		mWearingStateSensorEnabled = wearingStateSensorEnabled;
		return this;
	}
	
	/**
	 * Returns the value for wearingStateSensorEnabled.
	 * @return wearingStateSensorEnabled 
	 */
	public Boolean getWearingStateSensorEnabled(){
		return mWearingStateSensorEnabled;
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
	public ConfigureWearingSensorEnabledEvent(byte[] aMessageBuffer){
		parse(aMessageBuffer);
	}

	/**
	 * Class constructor
	 */
	public ConfigureWearingSensorEnabledEvent(){
	}

	/**
	 * Parse the messageBuffer into message fields 
	 * @param aMessageBuffer
	 */
	@Override
	public void parse(byte[] aMessageBuffer){
        // The buffer must hold at least 9 bytes. With fewer than 8, copyOfRange throws; with
        // exactly 8, get() throws BufferUnderflowException. Bytes after the first payload byte are
        // not read.
        final int HEADER_SIZE = 8;

		ByteBuffer messageBuffer = ByteBuffer.wrap(Arrays.copyOfRange(aMessageBuffer, HEADER_SIZE, aMessageBuffer.length));

		mWearingStateSensorEnabled = MessageUtility.byteToBoolean(messageBuffer.get()); 
		
	}
}
