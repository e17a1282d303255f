/*
 * Sends a HAL_CURRENT_SCENARIO perform command that carries one scenario number, which callers can
 * take from the nested Scenario enum through getValue.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

/**
 * Change active Scenario.
 */
public class HalCurrentScenarioCommand extends Command {
	private static final long serialVersionUID = 1L;

	public static final String TAG = HalCurrentScenarioCommand.class.getSimpleName();

	public static final CommandEnum MESSAGE_ID = CommandEnum.HAL_CURRENT_SCENARIO;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	private Integer mScenario;

	/**
	 * Pairs each scenario name with the number written on the wire. The enum itself is not stored,
	 * so setScenario takes the plain Integer; for example, Scenario.Media.getValue() gives 6.
	 */
	public enum Scenario {
		Current(0), MixedGaming(1), MixedGamingNoChat(2), MixedGamingChatIn(3), Conference(4), Phone(5), Media(6), Gaming(7);

		int value;

		private Scenario(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public HalCurrentScenarioCommand setScenario(Integer scenario) {
		mScenario = scenario;
		return this;
	}

	public Integer getScenario() {
		return mScenario;
	}

	public HashSet<String> getIdentifier() {
		return null;
	}

	/**
	 * The payload is only the scenario as a two-byte big-endian short, so scenario 6 becomes bytes
	 * 00 06. setScenario must have been called first, or shortValue throws on null.
	 */
	@Override
	public byte[] toByteArray() {
		int size = 0;
		size += 2;
		ByteBuffer byteBuffer = ByteBuffer.allocate(size);

		byteBuffer.putShort(mScenario.shortValue());

		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
	}
}
