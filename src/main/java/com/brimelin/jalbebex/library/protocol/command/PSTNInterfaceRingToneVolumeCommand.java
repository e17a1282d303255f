/*
 * Builds a one-byte perform-command message carrying the PSTN interface's ring tone volume under
 * the PSTN_INTERFACE_RING_TONE_VOLUME entry and the inherited route. The value is sent as given,
 * with no range check.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class PSTNInterfaceRingToneVolumeCommand extends Command {
	private static final long serialVersionUID = 1L;
	public static final String TAG = PSTNInterfaceRingToneVolumeCommand.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.PSTN_INTERFACE_RING_TONE_VOLUME;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/**
	 * Boxed, so toByteArray throws NullPointerException on unboxing if setVolume was never called.
	 */
	private Integer mVolume;
	public PSTNInterfaceRingToneVolumeCommand setVolume(Integer volume) {
		mVolume = volume;
		return this;
	}
	public Integer getVolume() {
		return mVolume;
	}

	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		ByteBuffer buffer = ByteBuffer.allocate(1 + 0);

		// Only the low 8 bits go out, so 258 is sent as 0x02.
		buffer.put((byte) (mVolume & 0xFF));

		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(), mRoute);
	}
}
