/*
 * Represents the GENES_GUID_ALREADY_SET protocol exception, produced by ExceptionEnum from a raw
 * message or blank via the no-argument constructor; the message contributes only the initiator id.
 */
package com.brimelin.jalbebex.library.protocol.exception;

import com.brimelin.jalbebex.library.protocol.BladeRunnerException;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class GenesGUIDAlreadySetException extends BladeRunnerException {
	private static final long               serialVersionUID	= 1L;
	
	public static final String				TAG					= GenesGUIDAlreadySetException.class.getSimpleName();
	
	public static final ExceptionEnum		MESSAGE_ID			= ExceptionEnum.GENES_GUID_ALREADY_SET;
	
	public static final MessageType			MESSAGE_TYPE		= MessageType.SETTING_RESULT_SUCCESS_TYPE;
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/**
	 * parse runs during construction, so a message under ten bytes throws here.
	 */
	public GenesGUIDAlreadySetException(int id, byte[] message) {
		super(id);
		this.parse(message);
	}

	public GenesGUIDAlreadySetException(){
		super(-1);
	}

	@Override
	public void parse(byte[] message) {
		// Combines bytes 6 and 7 big-endian into an unsigned 16-bit initiator id; for example
		// 0x02, 0x00 gives 512.
		int temp = (message[6] & 0xFF) << 8;
		temp += message[7] & 0xFF;
		this.setInitiatorId(temp);
		ByteBuffer.wrap(Arrays.copyOfRange(message, 10, message.length));
	}
}
