/*
 * Represents the INVALID_PACKET_LENGTH protocol exception and decodes the rejected length as an
 * unsigned 16-bit value from the payload, exposed by getInvalidLength. ExceptionEnum creates it
 * either from a message or blank.
 */
package com.brimelin.jalbebex.library.protocol.exception;

import com.brimelin.jalbebex.library.protocol.BladeRunnerException;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class InvalidPacketLengthException extends BladeRunnerException {
	private static final long               serialVersionUID	= 1L;
	
	public static final String				TAG					= InvalidPacketLengthException.class.getSimpleName();
	
	public static final ExceptionEnum		MESSAGE_ID			= ExceptionEnum.INVALID_PACKET_LENGTH;
	
	public static final MessageType			MESSAGE_TYPE		= MessageType.SETTING_RESULT_SUCCESS_TYPE;
	
	/**
	 * Null on the blank instance until setInvalidLength or parse assigns it.
	 */
	private Integer                               	mInvalidLength;
	
	public InvalidPacketLengthException setInvalidLength(Integer invalidLength){
		this.mInvalidLength = invalidLength;
		return this;
	}
	
	public Integer getInvalidLength() {
		return mInvalidLength;
	}
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/**
	 * Construction parses at once, so a message under twelve bytes throws here.
	 */
	public InvalidPacketLengthException(int id, byte[] message) {
		super(id);
		this.parse(message);
	}

	public InvalidPacketLengthException(){
		super(-1);
	}

	@Override
	public void parse(byte[] message) {
		int temp = (message[6] & 0xFF) << 8;
		temp += message[7] & 0xFF;
		this.setInitiatorId(temp);
		ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 10, message.length));
		// Message bytes 10 and 11, big-endian and unsigned; for example 0x01, 0xF4 gives 500,
		// always within 0 to 65535.
		mInvalidLength = (buffer.get() & 0xFF) << 8 | (0xFF & buffer.get());
	}
}
