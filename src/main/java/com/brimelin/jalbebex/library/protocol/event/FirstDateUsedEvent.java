package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Event carrying the first date the headset was used.
 */
public class FirstDateUsedEvent extends Event {

	private static final long serialVersionUID = 1L;
	public static final String TAG = FirstDateUsedEvent.class.getSimpleName();
    
	// --- CLASS CONSTANTS ---
	/** Enumeration value representing this class */
	public static final EventEnum MESSAGE_ID = EventEnum.FIRST_DATE_USED;
	/** Message type of this class */
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	
	// --- INSTANCE VARIABLES ---
	/** Two-byte value containing the month */
	private Integer mMonth;
	/** Two-byte value containing the day in month */
	private Integer mDay;
	/** Four-byte value containing the full year */
	private Long mYear;
	
	// --- CONSTRUCTORS ---
	public FirstDateUsedEvent() {
		/* Fields are filled in through the setters */
	}
	
	/**
	 * Expects at least 8 payload bytes after the header: month (2), day (2), then year (4), all
	 * most significant byte first. A shorter payload makes parse throw BufferUnderflowException.
	 */
	public FirstDateUsedEvent(byte[] message) {
		/* Parse out data */
		parse(message);
	}
	
	////////////////////////////////
	// GETTERS AND SETTERS /////////
	////////////////////////////////
	/**
	 * Set the month
	 * 
	 */
	public FirstDateUsedEvent setMonth(Integer newMonth) {
		mMonth = newMonth;
		return this;
	}
	/**
	 * Returns the month
	 * 
	 */
	public Integer getMonth() {
		// Read as an unsigned 16-bit value in 0..65535; bytes 0x00 0x0C give 12.
		return mMonth;
	}
	
	/**
	 * Set the day in month
	 * 
	 */
	public FirstDateUsedEvent setDay(Integer newDay) {
		mDay = newDay;
		return this;
	}
	/**
	 * Returns the day in month
	 * 
	 */
	public Integer getDay() {
		return mDay;
	}
	
	/**
	 * Set the full year
	 * 
	 */
	public FirstDateUsedEvent setYear(Long newYear) {
		mYear = newYear;
		return this;
	}
	/**
	 * Returns the full year
	 * 
	 */
	public Long getYear() {
		// Assembled from four bytes, most significant first; bytes 0x00 0x00 0x01 0x00 give 256.
		return mYear;
	}
	
	@Override
	public int getBladeRunnerMessageId() {
		return FirstDateUsedEvent.MESSAGE_ID.id;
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
		
		/* Get 'Month' from the message. */
		mMonth = ((bb.get() & 0xFF) << 8) | (bb.get() & 0xFF);
		/* Get 'Day' from the message. */
		mDay = ((bb.get() & 0xFF) << 8) | (bb.get() & 0xFF);
		/* Get 'Year' from the message. */
		mYear = ((long) ((bb.get() & 0xFF) << 24)) | ((bb.get() & 0xFF) << 16) | ((bb.get() & 0xFF) << 8) | (bb.get() & 0xFF);
	}

}
