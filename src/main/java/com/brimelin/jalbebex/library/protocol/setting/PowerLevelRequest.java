package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

/**
 * Message class used to request the power level from the Blade Runner
 */
public class PowerLevelRequest extends SettingsRequest {
	/**
	 * This request has no parameters, so only the header built by prepareMessage is sent.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Logging TAG
	 */
	public static final String TAG = PowerLevelRequest.class.getSimpleName();

	/**
	 * Assign here the message identifier corresponding to the message prepared
	 * into this class
	 */
	public static final SettingEnum MESSAGE_ID = SettingEnum.POWER_LEVEL;

	/**
	 * The message type is assigned here according to the message type prepared
	 * into this class.
	 */
	public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	@Override
	public byte[] toByteArray() {
		int size = 0;

		ByteBuffer body;

		// A zero-length body is passed, so prepareMessage gets only the setting ID, type and
		// inherited route.
		body = ByteBuffer.allocate(size);

		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, body.array(), mRoute);
	}
}
