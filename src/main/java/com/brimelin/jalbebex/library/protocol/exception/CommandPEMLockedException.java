/*
 * Represents the COMMAND_PEM_LOCKED protocol exception. ExceptionEnum builds it either from a raw
 * message or blank through the no-argument constructor, and parsing keeps only the initiator id
 * from the header.
 */
package com.brimelin.jalbebex.library.protocol.exception;

import com.brimelin.jalbebex.library.protocol.BladeRunnerException;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class CommandPEMLockedException extends BladeRunnerException {
	private static final long               serialVersionUID	= 1L;
	
	public static final String				TAG					= CommandPEMLockedException.class.getSimpleName();
	
	public static final ExceptionEnum		MESSAGE_ID			= ExceptionEnum.COMMAND_PEM_LOCKED;
	
	public static final MessageType			MESSAGE_TYPE		= MessageType.SETTING_RESULT_SUCCESS_TYPE;
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/**
	 * parse runs inside the constructor, so a message shorter than ten bytes makes construction
	 * itself throw.
	 */
	public CommandPEMLockedException(int id, byte[] message) {
		super(id);
		this.parse(message);
	}

	public CommandPEMLockedException(){
		super(-1);
	}

	@Override
	public void parse(byte[] message) {
		// Bytes 6 and 7 form a big-endian unsigned 16-bit initiator id; for example 0x01, 0x2C
		// gives 256 + 44 = 300.
		int temp = (message[6] & 0xFF) << 8;
		temp += message[7] & 0xFF;
		this.setInitiatorId(temp);
		ByteBuffer.wrap(Arrays.copyOfRange(message, 10, message.length));
	}
}
