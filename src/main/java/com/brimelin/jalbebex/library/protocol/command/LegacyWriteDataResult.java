/*
 * Decodes the one-byte status of a write-data reply, read at offset 8 of the raw message and
 * matched against the WriteStatus codes.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.CommandResult;

import java.nio.ByteBuffer;

public class LegacyWriteDataResult extends CommandResult {
	
	public enum WriteStatus {
		SUCCESS(0x0),
		OUT_OF_RANGE(0x10),
		LENGTH_ZERO(0x20),
		LENGTH_ODD(0x30),
		ADDRESS_ODD(0x40),
		MEMORY_NOT_CLEARED(0x50);
		
		int value;
		WriteStatus(int value) {
			this.value = value;
		}
		public int getValue() {
			return value;
		}
	};
	
	
	public LegacyWriteDataResult(int messageId, byte[] message) {
		super(messageId);

		parse(message);
	}
	
	public LegacyWriteDataResult() {
		// -1 marks a result that is not tied to a received message; parse is not called.
		super(-1);
	}

	private int mWriteStatus;
	public int getWriteStatus() {
		return mWriteStatus;
	}
	
	@Override
	public void parse(byte[] message) {
		ByteBuffer buffer = ByteBuffer.wrap(message, 8, 1);
		// The byte is sign-extended, so codes from 0x80 upward would read as negative. Messages
		// shorter than 9 bytes make wrap throw.
		mWriteStatus = buffer.get();
	}
}
