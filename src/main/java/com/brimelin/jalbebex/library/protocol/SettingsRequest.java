package com.brimelin.jalbebex.library.protocol;

/**
 * A request for one setting of the device; the device answers with a settings response or an exception.
 */
public abstract class SettingsRequest extends OutgoingBladeRunnerMessage {
	private static final long	serialVersionUID	= 1L;

	@Override
	public int getMessageType() {
		return MessageType.SETTINGS_REQUEST_TYPE.type;
	}
}
