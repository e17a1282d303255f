package com.brimelin.jalbebex.library.protocol;

/**
 * The device's answer to a settings request. The setting's id is at bytes 6-7, the values from byte 8.
 */
public abstract class SettingsResponse extends IncomingBladeRunnerMessage {
	private static final long	serialVersionUID	= 1L;

	/**
	 * @param internalId internal id of the message this one answers, -1 when unknown
	 */
	public SettingsResponse(int internalId) {
		mInternalId = internalId;
	}

	@Override
	public int getType() {
		return MessageType.SETTING_RESULT_SUCCESS_TYPE.type;
	}
}
