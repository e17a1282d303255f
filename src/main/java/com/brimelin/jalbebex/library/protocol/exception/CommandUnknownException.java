/*
 * Represents the COMMAND_UNKNOWN protocol exception, built reflectively by ExceptionEnum from a
 * raw message or blank through the no-argument constructor; parsing reads only the header's
 * initiator id.
 */
package com.brimelin.jalbebex.library.protocol.exception;

import com.brimelin.jalbebex.library.protocol.BladeRunnerException;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class CommandUnknownException extends BladeRunnerException {
	private static final long               serialVersionUID	= 1L;
	
	public static final String				TAG					= CommandUnknownException.class.getSimpleName();
	
	public static final ExceptionEnum		MESSAGE_ID			= ExceptionEnum.COMMAND_UNKNOWN;
	
	public static final MessageType			MESSAGE_TYPE		= MessageType.SETTING_RESULT_SUCCESS_TYPE;
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/**
	 * Parsing happens during construction, so a message under ten bytes long throws before the
	 * object exists.
	 */
	public CommandUnknownException(int id, byte[] message) {
		super(id);
		this.parse(message);
	}

	public CommandUnknownException(){
		super(-1);
	}

	@Override
	public void parse(byte[] message) {
		// Initiator id is bytes 6 and 7 as big-endian unsigned 16 bits; for example 0x00, 0x07
		// gives 7.
		int temp = (message[6] & 0xFF) << 8;
		temp += message[7] & 0xFF;
		this.setInitiatorId(temp);
		ByteBuffer.wrap(Arrays.copyOfRange(message, 10, message.length));
	}
}
