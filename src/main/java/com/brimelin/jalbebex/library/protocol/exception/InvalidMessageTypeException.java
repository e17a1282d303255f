/*
 * Represents the INVALID_MESSAGE_TYPE protocol exception and decodes the rejected type as an
 * unsigned 16-bit value from the payload, read through getInvalidType. It is created parsed from a
 * message or blank.
 */
package com.brimelin.jalbebex.library.protocol.exception;

import com.brimelin.jalbebex.library.protocol.BladeRunnerException;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class InvalidMessageTypeException extends BladeRunnerException {
	private static final long               serialVersionUID	= 1L;
	
	public static final String				TAG					= InvalidMessageTypeException.class.getSimpleName();
	
	public static final ExceptionEnum		MESSAGE_ID			= ExceptionEnum.INVALID_MESSAGE_TYPE;
	
	public static final MessageType			MESSAGE_TYPE		= MessageType.SETTING_RESULT_SUCCESS_TYPE;
	
	/**
	 * Boxed, so a blank instance reports null until setInvalidType or parse runs.
	 */
	private Integer                               	mInvalidType;
	
	public InvalidMessageTypeException setInvalidType(Integer invalidType){
		this.mInvalidType = invalidType;
		return this;
	}
	
	public Integer getInvalidType() {
		return mInvalidType;
	}
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/**
	 * Parsing here requires at least twelve message bytes, otherwise construction throws.
	 */
	public InvalidMessageTypeException(int id, byte[] message) {
		super(id);
		this.parse(message);
	}

	public InvalidMessageTypeException(){
		super(-1);
	}

	@Override
	public void parse(byte[] message) {
		int temp = (message[6] & 0xFF) << 8;
		temp += message[7] & 0xFF;
		this.setInitiatorId(temp);
		ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 10, message.length));
		// Message bytes 10 and 11 are combined big-endian with each byte masked unsigned; for
		// example 0x00, 0x18 gives 24.
		mInvalidType = (buffer.get() & 0xFF) << 8 | (0xFF & buffer.get());
	}
}
