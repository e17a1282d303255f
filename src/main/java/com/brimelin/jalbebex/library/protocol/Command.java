package com.brimelin.jalbebex.library.protocol;

/**
 * A command sent to the device; the device answers with a command result or an exception.
 */
public abstract class Command extends OutgoingBladeRunnerMessage {
	private static final long	serialVersionUID	= 1L;

	@Override
	public int getMessageType() {
		return MessageType.PERFORM_COMMAND_TYPE.type;
	}
}
