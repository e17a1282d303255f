/*
 * Serializes a scenario number and a variable-length volume byte array into a HAL_CONFIGURE_VOLUME
 * perform-command message. Chained setters collect the values, and toByteArray frames them with
 * the inherited route.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

/**
 * Configures the Volume for all scenarios.
 */
public class HalConfigureVolumeCommand extends Command {
	private static final long serialVersionUID = 1L;

	public static final String TAG = HalConfigureVolumeCommand.class.getSimpleName();

	public static final CommandEnum MESSAGE_ID = CommandEnum.HAL_CONFIGURE_VOLUME;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	private Integer mScenario;
	private byte[] mVolumes;

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public HalConfigureVolumeCommand setScenario(Integer scenario) {
		mScenario = scenario;
		return this;
	}

	public Integer getScenario() {
		return mScenario;
	}

	public HalConfigureVolumeCommand setVolumes(byte[] volumes) {
		mVolumes = volumes;
		return this;
	}

	public byte[] getVolumes() {
		return mVolumes;
	}

	public HashSet<String> getIdentifier() {
		return null;
	}

	/**
	 * Writes the scenario as a big-endian short, then the volume count as a short prefix followed
	 * by the raw bytes, so four volumes give 2 + (4 + 2) = 8 bytes. Both fields must be set first,
	 * or the unboxing and length reads throw NullPointerException.
	 */
	@Override
	public byte[] toByteArray() {
		int size = 0;
		size += 2;
		size += mVolumes.length + 2;
		ByteBuffer byteBuffer = ByteBuffer.allocate(size);

		byteBuffer.putShort(mScenario.shortValue());

		byteBuffer.putShort((short) mVolumes.length);
		for (byte b : mVolumes)
			byteBuffer.put(b);

		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
	}
}
