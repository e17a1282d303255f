/*
 * Represents the INVALID_IMAGE protocol exception and decodes a single error code byte from the
 * payload, returned by getError. ExceptionEnum builds it from a raw message or blank.
 */
package com.brimelin.jalbebex.library.protocol.exception;

import com.brimelin.jalbebex.library.protocol.BladeRunnerException;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class InvalidImageException extends BladeRunnerException {
	private static final long               serialVersionUID	= 1L;
	
	public static final String				TAG					= InvalidImageException.class.getSimpleName();
	
	public static final ExceptionEnum		MESSAGE_ID			= ExceptionEnum.INVALID_IMAGE;
	
	public static final MessageType			MESSAGE_TYPE		= MessageType.SETTING_RESULT_SUCCESS_TYPE;
	
	/**
	 * Null until parse or setError assigns it.
	 */
	private Integer                               	mError;
	
	public InvalidImageException setError(Integer error){
		this.mError = error;
		return this;
	}
	
	public Integer getError() {
		return mError;
	}
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/**
	 * A message must reach at least eleven bytes, or parse throws during construction.
	 */
	public InvalidImageException(int id, byte[] message) {
		super(id);
		this.parse(message);
	}

	public InvalidImageException(){
		super(-1);
	}

	@Override
	public void parse(byte[] message) {
		int temp = (message[6] & 0xFF) << 8;
		temp += message[7] & 0xFF;
		this.setInitiatorId(temp);
		ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 10, message.length));
		// The byte at message index 10 is cast without masking, so it is sign-extended: 0x05 gives
		// 5 but 0xFF gives -1.
		mError = (int) buffer.get();
	}
}
