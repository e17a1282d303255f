/*
 * Represents the INVALID_CHARACTERISTICS_OR_OPCODES protocol exception and decodes from its
 * payload a count-prefixed list of 16-bit characteristic or opcode values.
 * getCharacteristicsOrOpcodes returns the list, and setCharacteristicsOrOpcodes can replace it.
 */
package com.brimelin.jalbebex.library.protocol.exception;

import com.brimelin.jalbebex.library.protocol.BladeRunnerException;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class InvalidCharacteristicsOrOpcodesException extends BladeRunnerException {
	private static final long               serialVersionUID	= 1L;
	
	public static final String				TAG					= InvalidCharacteristicsOrOpcodesException.class.getSimpleName();
	
	public static final ExceptionEnum		MESSAGE_ID			= ExceptionEnum.INVALID_CHARACTERISTICS_OR_OPCODES;
	
	public static final MessageType			MESSAGE_TYPE		= MessageType.SETTING_RESULT_SUCCESS_TYPE;
	
	/**
	 * Null on the blank instance; after parse it holds exactly the decoded count of entries,
	 * possibly zero.
	 */
	private int[]                               	mCharacteristicsOrOpcodes;
	
	/**
	 * Keeps the caller's array reference without copying and returns this for chaining.
	 */
	public InvalidCharacteristicsOrOpcodesException setCharacteristicsOrOpcodes(int[] characteristicsOrOpcodes){
		this.mCharacteristicsOrOpcodes = characteristicsOrOpcodes;
		return this;
	}
	
	public int[] getCharacteristicsOrOpcodes() {
		return mCharacteristicsOrOpcodes;
	}
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public InvalidCharacteristicsOrOpcodesException(int id, byte[] message) {
		super(id);
		this.parse(message);
	}

	public InvalidCharacteristicsOrOpcodesException(){
		super(-1);
	}

	@Override
	public void parse(byte[] message) {
		int temp = (message[6] & 0xFF) << 8;
		temp += message[7] & 0xFF;
		this.setInitiatorId(temp);
		ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 10, message.length));
		// The first two payload bytes give the count N, 0 to 65535, which sizes the array. Then N
		// big-endian pairs follow; for example 00 01 12 34 yields [4660]. Fewer than 2 + 2N
		// payload bytes throws BufferUnderflowException mid-loop.
		int characteristicsOrOpcodesLength = (buffer.get() & 0xFF) << 8 | (0xFF & buffer.get());
		mCharacteristicsOrOpcodes = new int[characteristicsOrOpcodesLength];
		for(int i = 0; i < characteristicsOrOpcodesLength; i++){
			mCharacteristicsOrOpcodes[i] = ((buffer.get() & 0xFF) << 8 | (0xFF & buffer.get()));
		}
	}
}
