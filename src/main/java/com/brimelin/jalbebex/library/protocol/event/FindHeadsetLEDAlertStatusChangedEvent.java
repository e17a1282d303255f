package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Event reporting the state of the locator LED used to find the headset.
 */
public class FindHeadsetLEDAlertStatusChangedEvent extends Event {

	private static final long serialVersionUID = 1L;
	public static final String TAG = FindHeadsetLEDAlertStatusChangedEvent.class.getSimpleName();
    
	// --- CLASS CONSTANTS ---
	/** Enumeration value representing this class */
	public static final EventEnum MESSAGE_ID = EventEnum.FIND_HEADSET_LED_ALERT_STATUS_CHANGED;
	/** Message type of this class */
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	
	// --- INSTANCE VARIABLES ---
	/** Whether the locator light is on. */
	private Boolean mEnable;
	/** Timeout after which the headset turns the locator light off. */
	private Integer mTimeout;
	
	// --- CONSTRUCTORS ---
	public FindHeadsetLEDAlertStatusChangedEvent() {
		/* Fields are filled in through the setters */
	}
	
	/**
	 * After the 8-byte header the payload is two bytes: the enable flag, then the timeout. Bytes
	 * beyond those are ignored. Fewer than two make parse throw BufferUnderflowException out of
	 * this constructor.
	 */
	public FindHeadsetLEDAlertStatusChangedEvent(byte[] message) {
		/* Parse out data */
		parse(message);
	}
	
	////////////////////////////////
	// GETTERS AND SETTERS /////////
	////////////////////////////////
	/**
	 * Set whether the locator light is on.
	 * 
	 */
	public FindHeadsetLEDAlertStatusChangedEvent setEnable(Boolean newEnable) {
		mEnable = newEnable;
		return this;
	}
	/**
	 * Returns whether the locator light is on.
	 * 
	 */
	public Boolean getEnable() {
		return mEnable;
	}
	
	/**
	 * Set the timeout after which the headset turns the locator light off.
	 * 
	 */
	public FindHeadsetLEDAlertStatusChangedEvent setTimeout(Integer newTimeout) {
		mTimeout = newTimeout;
		return this;
	}
	/**
	 * Returns the timeout after which the headset turns the locator light off.
	 * 
	 */
	public Integer getTimeout() {
		// Parsed from one unmasked byte, so the value lies in -128..127; a byte of 0x90 gives
		// -112. Null until parse or setTimeout runs.
		return mTimeout;
	}
	
	@Override
	public int getBladeRunnerMessageId() {
		return FindHeadsetLEDAlertStatusChangedEvent.MESSAGE_ID.id;
	}
	
	////////////////////////////////
	// PARSE ///////////////////////
	////////////////////////////////
	@Override
	public void parse(byte[] message) {
		/* This is the start of the payload for this message class. */
		final int start = 8;
		
		/* Create a ByteBuffer which will hold all of the parsed data. */
		ByteBuffer bb = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
		
		/* Get 'Enable' from byte buffer */
		mEnable = MessageUtility.byteToBoolean(bb.get());
		/* Get 'Timeout' from byte buffer */
		mTimeout = (int) bb.get();
	}

}
