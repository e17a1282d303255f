/*
 * Represents the ILLEGAL_VALUE protocol exception and decodes the offending value as one 64-bit
 * number from the payload, available through getValue. It is built parsed from a message or blank
 * through the no-argument constructor.
 */
package com.brimelin.jalbebex.library.protocol.exception;

import com.brimelin.jalbebex.library.protocol.BladeRunnerException;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class IllegalValueException extends BladeRunnerException {
	private static final long               serialVersionUID	= 1L;
	
	public static final String				TAG					= IllegalValueException.class.getSimpleName();
	
	public static final ExceptionEnum		MESSAGE_ID			= ExceptionEnum.ILLEGAL_VALUE;
	
	public static final MessageType			MESSAGE_TYPE		= MessageType.SETTING_RESULT_SUCCESS_TYPE;
	
	/**
	 * Boxed so it stays null until parse or setValue assigns it.
	 */
	private Long                               	mValue;
	
	public IllegalValueException setValue(Long value){
		this.mValue = value;
		return this;
	}
	
	public Long getValue() {
		return mValue;
	}
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public IllegalValueException(int id, byte[] message) {
		super(id);
		this.parse(message);
	}

	public IllegalValueException(){
		super(-1);
	}

	@Override
	public void parse(byte[] message) {
		int temp = (message[6] & 0xFF) << 8;
		temp += message[7] & 0xFF;
		this.setInitiatorId(temp);
		ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 10, message.length));
		// getLong reads message bytes 10 to 17 as a signed big-endian value, the buffer's default
		// order, so a first byte of 0x80 or more gives a negative number. Fewer than eight payload
		// bytes throws BufferUnderflowException.
		mValue = buffer.getLong();
	}
}
