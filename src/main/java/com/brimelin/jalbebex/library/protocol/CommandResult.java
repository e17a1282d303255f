package com.brimelin.jalbebex.library.protocol;

/**
 * The device's answer to a command that succeeded. The command's id is at bytes 6-7, any result
 * payload from byte 8.
 */
public abstract class CommandResult extends IncomingBladeRunnerMessage {
	private static final long	serialVersionUID	= 1L;

	/**
	 * @param internalId internal id of the message this one answers, -1 when unknown
	 */
	public CommandResult(int internalId) {
		mInternalId = internalId;
	}

	/**
	 * A result that carries no id of its own gives -1; results that know their command override
	 * this.
	 */
	@Override
	public int getBladeRunnerMessageId() {
		return -1;
	}

	@Override
	public int getType() {
		return MessageType.PERFORM_COMMAND_RESULT_SUCCESS_TYPE.type;
	}
}
