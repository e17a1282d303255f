/*
 * Builds a one-byte perform-command message carrying the mobile interface's ring tone code under
 * the MOBILE_INTERFACE_RING_TONE entry and the inherited route. The value is sent as given, with
 * no range check.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class MobileInterfaceRingToneCommand extends Command {
	private static final long serialVersionUID = 1L;
	public static final String TAG = MobileInterfaceRingToneCommand.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.MOBILE_INTERFACE_RING_TONE;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/**
	 * Boxed, so an unset ring tone makes toByteArray throw NullPointerException on unboxing.
	 */
	private Integer mRingTone;
	public MobileInterfaceRingToneCommand setRingTone(Integer ringTone) {
		mRingTone = ringTone;
		return this;
	}
	public Integer getRingTone() {
		return mRingTone;
	}

	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		ByteBuffer buffer = ByteBuffer.allocate(1 + 0);

		// Masking to the low byte means 0x105 goes out as 0x05.
		buffer.put((byte) (mRingTone & 0xFF));

		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(), mRoute);
	}
}
