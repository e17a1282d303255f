package com.brimelin.jalbebex.library.protocol;

/**
 * The device's refusal of a command or a settings request. Bytes 6-7 hold the id of the
 * refused command or setting (the initiator), bytes 8-9 the exception id, its values follow
 * from byte 10.
 */
public abstract class BladeRunnerException extends IncomingBladeRunnerMessage {
	private static final long	serialVersionUID	= 1L;

	/**
	 * Id of the refused command or setting, from bytes 6-7.
	 */
	protected int				mInitiatorId;

	/**
	 * @param internalId internal id of the message this one answers, -1 when unknown
	 */
	public BladeRunnerException(int internalId) {
		mInternalId = internalId;
	}

	public void setInitiatorId(int initiatorId) {
		mInitiatorId = initiatorId;
	}

	public int getInitiatorId() {
		return mInitiatorId;
	}

	@Override
	public int getType() {
		return MessageType.PERFORM_COMMAND_RESULT_EXCEPTION_TYPE.type;
	}
}
