/*
 * Builds a one-byte perform-command message carrying the PSTN interface's audio bandwidth code
 * under the PSTN_INTERFACE_AUDIO_BANDWIDTH entry and the inherited route. The value is sent as a
 * raw code with no range check.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class PSTNInterfaceAudioBandwidthCommand extends Command {
	private static final long serialVersionUID = 1L;
	public static final String TAG = PSTNInterfaceAudioBandwidthCommand.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.PSTN_INTERFACE_AUDIO_BANDWIDTH;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/**
	 * Boxed, so toByteArray throws NullPointerException on unboxing if this was never set.
	 */
	private Integer mBandwidth;
	public PSTNInterfaceAudioBandwidthCommand setBandwidth(Integer bandwidth) {
		mBandwidth = bandwidth;
		return this;
	}
	public Integer getBandwidth() {
		return mBandwidth;
	}

	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		ByteBuffer buffer = ByteBuffer.allocate(1 + 0);

		// Only the low 8 bits go out, so 0x102 is sent as 0x02.
		buffer.put((byte) (mBandwidth & 0xFF));

		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(), mRoute);
	}
}
