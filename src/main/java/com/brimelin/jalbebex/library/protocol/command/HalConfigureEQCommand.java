/*
 * Builds the payload for the HAL_CONFIGURE_EQ perform-command message from values collected
 * through chained setters, then hands it to MessageUtility.prepareMessage together with the
 * inherited mRoute. All four fields must be set before toByteArray is called, since each one is
 * dereferenced there. The getters only return what the setters stored.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

/**
 * Configures the EQ settings.
 */
public class HalConfigureEQCommand extends Command {
	private static final long serialVersionUID = 1L;

	public static final String TAG = HalConfigureEQCommand.class.getSimpleName();

	public static final CommandEnum MESSAGE_ID = CommandEnum.HAL_CONFIGURE_EQ;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	private Integer mScenario;
	private Integer mNumberOfEQs;
	private Integer mEQId;
	private byte[] mEQSettings;

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public HalConfigureEQCommand setScenario(Integer scenario) {
		mScenario = scenario;
		return this;
	}

	public Integer getScenario() {
		return mScenario;
	}

	public HalConfigureEQCommand setNumberOfEQs(Integer numberOfEQs) {
		mNumberOfEQs = numberOfEQs;
		return this;
	}

	public Integer getNumberOfEQs() {
		return mNumberOfEQs;
	}

	public HalConfigureEQCommand setEQId(Integer eQId) {
		mEQId = eQId;
		return this;
	}

	public Integer getEQId() {
		return mEQId;
	}

	public HalConfigureEQCommand setEQSettings(byte[] eQSettings) {
		mEQSettings = eQSettings;
		return this;
	}

	public byte[] getEQSettings() {
		return mEQSettings;
	}

	public HashSet<String> getIdentifier() {
		return null;
	}

	/**
	 * Packs a big-endian payload: the scenario as two bytes, the EQ count as two, the EQ id as
	 * one, then a two-byte length followed by the settings bytes. With three settings bytes the
	 * size is 2 + 2 + 1 + (3 + 2) = 10. An unset field throws NullPointerException. Values wider
	 * than their slot keep only their low bits.
	 */
	@Override
	public byte[] toByteArray() {
		int size = 0;
		size += 2;
		size += 2;
		size += 1;
		size += mEQSettings.length + 2;
		ByteBuffer byteBuffer = ByteBuffer.allocate(size);

		byteBuffer.putShort(mScenario.shortValue());

		byteBuffer.putShort(mNumberOfEQs.shortValue());

		byteBuffer.put(mEQId.byteValue());

		byteBuffer.putShort((short) mEQSettings.length);
		for (byte b : mEQSettings)
			byteBuffer.put(b);

		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
	}
}
