/*
 * Represents the DEVICE_NOT_READY protocol exception, created by ExceptionEnum either from a raw
 * message or as a blank instance; only the initiator id is taken from the message.
 */
package com.brimelin.jalbebex.library.protocol.exception;

import com.brimelin.jalbebex.library.protocol.BladeRunnerException;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class DeviceNotReadyException extends BladeRunnerException {
	private static final long               serialVersionUID	= 1L;
	
	public static final String				TAG					= DeviceNotReadyException.class.getSimpleName();
	
	public static final ExceptionEnum		MESSAGE_ID			= ExceptionEnum.DEVICE_NOT_READY;
	
	public static final MessageType			MESSAGE_TYPE		= MessageType.SETTING_RESULT_SUCCESS_TYPE;
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/**
	 * ExceptionEnum.resolveException passes -1 as id; a message shorter than ten bytes throws from
	 * parse here.
	 */
	public DeviceNotReadyException(int id, byte[] message) {
		super(id);
		this.parse(message);
	}

	public DeviceNotReadyException(){
		super(-1);
	}

	@Override
	public void parse(byte[] message) {
		// Masking each byte with 0xFF keeps it unsigned before combining; for example 0xFF, 0x01
		// gives 65281, not a negative number.
		int temp = (message[6] & 0xFF) << 8;
		temp += message[7] & 0xFF;
		this.setInitiatorId(temp);
		ByteBuffer.wrap(Arrays.copyOfRange(message, 10, message.length));
	}
}
