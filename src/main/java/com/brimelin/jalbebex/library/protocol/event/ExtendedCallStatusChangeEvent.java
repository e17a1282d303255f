package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Event carrying an extended call status change together with the remote contact number and name.
 */
public class ExtendedCallStatusChangeEvent extends Event {

	private static final long serialVersionUID = 1L;
	public static final String TAG = ExtendedCallStatusChangeEvent.class.getSimpleName();
    
	// --- CLASS CONSTANTS ---
	/** Enumeration value representing this class */
	public static final EventEnum MESSAGE_ID = EventEnum.EXTENDED_CALL_STATUS_CHANGE;
	/** Message type of this class */
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	
	// --- INSTANCE VARIABLES ---
	/** Extended call status change on the headset. */
	private Integer mState;
	/** Remote contact number. */
	private String mNumber;
	/** Remote contact name. */
	private String mName;
	
	// --- CONSTRUCTORS ---
	public ExtendedCallStatusChangeEvent() {
		/* Fields are filled in through the setters */
	}
	
	/**
	 * parse runs inside the constructor, so its exceptions escape construction. Through
	 * resolveEvent they end up logged, with null returned.
	 */
	public ExtendedCallStatusChangeEvent(byte[] message) {
		/* Parse out data */
		parse(message);
	}
	
	////////////////////////////////
	// GETTERS AND SETTERS /////////
	////////////////////////////////
	/**
	 * Set extended call status change on the headset.
	 * 
	 */
	public ExtendedCallStatusChangeEvent setState(Integer newState) {
		mState = newState;
		return this;
	}
	/**
	 * Returns extended call status change on the headset.
	 * 
	 */
	public Integer getState() {
		return mState;
	}
	
	/**
	 * Set remote contact number.
	 * 
	 */
	public ExtendedCallStatusChangeEvent setNumber(String newNumber) {
		mNumber = newNumber;
		return this;
	}
	/**
	 * Returns remote contact number.
	 * 
	 */
	public String getNumber() {
		return mNumber;
	}
	
	/**
	 * Set remote contact name.
	 * 
	 */
	public ExtendedCallStatusChangeEvent setName(String newName) {
		mName = newName;
		return this;
	}
	/**
	 * Returns remote contact name.
	 * 
	 */
	public String getName() {
		return mName;
	}
	
	@Override
	public int getBladeRunnerMessageId() {
		return ExtendedCallStatusChangeEvent.MESSAGE_ID.id;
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
		
		/* Get 'State' from byte buffer */
		mState = (int) bb.get();
		/* Get length of Number */
		final int numberLength = ((bb.get() & 0xFF) << 8) | (bb.get() & 0xFF);
		/* Get Number from buffer */
		StringBuffer mNumberStringBuffer = new StringBuffer();
		// The length counts characters, not bytes: each one is two bytes read big-endian as a
		// UTF-16 unit, so a length of 3 consumes 6 bytes. A length of 0 gives an empty string. The
		// state byte read before is unmasked, so values from 0x80 up come out negative.
		for (int i = 0; i < numberLength; i++)
			mNumberStringBuffer.append(bb.getChar());
		mNumber = mNumberStringBuffer.toString();
		/* Get length of Name */
		final int nameLength = ((bb.get() & 0xFF) << 8) | (bb.get() & 0xFF);
		/* Get Name from buffer */
		StringBuffer mNameStringBuffer = new StringBuffer();
		// The name follows straight after the number in the same layout. If the payload ends
		// early, get or getChar throws BufferUnderflowException.
		for (int i = 0; i < nameLength; i++)
			mNameStringBuffer.append(bb.getChar());
		mName = mNameStringBuffer.toString();
	}

}
