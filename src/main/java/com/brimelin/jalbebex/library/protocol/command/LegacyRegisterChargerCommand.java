/*
 * Builds a LEGACY_REGISTER_CHARGER perform-command message that has no fields, so each call
 * returns the same framing apart from the inherited route.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

/**
 * This command allows the headset to register the charger.
 */
public class LegacyRegisterChargerCommand extends Command {
	public static final CommandEnum MESSAGE_ID = CommandEnum.LEGACY_REGISTER_CHARGER;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public HashSet<String> getIdentifier() {
		return null;
	}

	/**
	 * Passes an empty payload from a zero-capacity buffer, so the message bytes come only from the
	 * enum id, the type and mRoute.
	 */
	@Override
	public byte[] toByteArray() {
		int size = 0;
		ByteBuffer byteBuffer = ByteBuffer.allocate(size);

		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
	}
}
