/*
 * Represents the ILLEGAL_EVENT_NUMBER protocol exception and decodes from the payload one unsigned
 * 16-bit number of events, read back through getNumberOfEvents. ExceptionEnum creates it parsed
 * from a message or blank.
 */
package com.brimelin.jalbebex.library.protocol.exception;

import com.brimelin.jalbebex.library.protocol.BladeRunnerException;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class IllegalEventNumberException extends BladeRunnerException {
	private static final long               serialVersionUID	= 1L;
	
	public static final String				TAG					= IllegalEventNumberException.class.getSimpleName();
	
	public static final ExceptionEnum		MESSAGE_ID			= ExceptionEnum.ILLEGAL_EVENT_NUMBER;
	
	public static final MessageType			MESSAGE_TYPE		= MessageType.SETTING_RESULT_SUCCESS_TYPE;
	
	/**
	 * Boxed and left null by the no-argument constructor until setNumberOfEvents or parse assigns
	 * it.
	 */
	private Integer                               	mNumberOfEvents;
	
	public IllegalEventNumberException setNumberOfEvents(Integer numberOfEvents){
		this.mNumberOfEvents = numberOfEvents;
		return this;
	}
	
	public Integer getNumberOfEvents() {
		return mNumberOfEvents;
	}
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/**
	 * Parses immediately, so a message shorter than twelve bytes throws during construction.
	 */
	public IllegalEventNumberException(int id, byte[] message) {
		super(id);
		this.parse(message);
	}

	public IllegalEventNumberException(){
		super(-1);
	}

	@Override
	public void parse(byte[] message) {
		int temp = (message[6] & 0xFF) << 8;
		temp += message[7] & 0xFF;
		this.setInitiatorId(temp);
		ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 10, message.length));
		// Reads message bytes 10 and 11 big-endian; for example 0x01, 0x00 gives 256, and the
		// result always falls in 0 to 65535.
		mNumberOfEvents = (buffer.get() & 0xFF) << 8 | (0xFF & buffer.get());
	}
}
