/*
 * Represents the FEATURE_LOCK_ID_NOT_VALID protocol exception and decodes a length-prefixed list
 * of 16-bit command values from its payload. getCommands exposes the list and setCommands replaces
 * it.
 */
package com.brimelin.jalbebex.library.protocol.exception;

import com.brimelin.jalbebex.library.protocol.BladeRunnerException;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class FeatureLockIDNotValidException extends BladeRunnerException {
	private static final long               serialVersionUID	= 1L;
	
	public static final String				TAG					= FeatureLockIDNotValidException.class.getSimpleName();
	
	public static final ExceptionEnum		MESSAGE_ID			= ExceptionEnum.FEATURE_LOCK_ID_NOT_VALID;
	
	public static final MessageType			MESSAGE_TYPE		= MessageType.SETTING_RESULT_SUCCESS_TYPE;
	
	/**
	 * Stays null on the blank instance until setCommands or parse assigns it.
	 */
	private int[]                               	mCommands;
	
	/**
	 * Stores the given array reference as is and returns this so calls can be chained.
	 */
	public FeatureLockIDNotValidException setCommands(int[] commands){
		this.mCommands = commands;
		return this;
	}
	
	public int[] getCommands() {
		return mCommands;
	}
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public FeatureLockIDNotValidException(int id, byte[] message) {
		super(id);
		this.parse(message);
	}

	public FeatureLockIDNotValidException(){
		super(-1);
	}

	@Override
	public void parse(byte[] message) {
		int temp = (message[6] & 0xFF) << 8;
		temp += message[7] & 0xFF;
		this.setInitiatorId(temp);
		ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 10, message.length));
		// The payload from byte 10 is a big-endian 16-bit count N followed by N big-endian 16-bit
		// values; for example 00 02 00 05 01 00 yields [5, 256]. A payload shorter than 2 + 2N
		// bytes throws BufferUnderflowException partway through.
		int commandsLength = (buffer.get() & 0xFF) << 8 | (0xFF & buffer.get());
		mCommands = new int[commandsLength];
		for(int i = 0; i < commandsLength; i++){
			mCommands[i] = ((buffer.get() & 0xFF) << 8 | (0xFF & buffer.get()));
		}
	}
}
