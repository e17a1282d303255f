/*
 * Builds the outgoing request for the device PID setting. It carries no payload, so toByteArray
 * passes an empty body with the setting id, the request message type and the inherited route to
 * MessageUtility.prepareMessage and returns what that call produces.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class DevicePIDRequest extends SettingsRequest {

	private static final long serialVersionUID = 1L;

	public static final String TAG = DevicePIDRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.DEVICE_PID;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

	/**
	 * @see com.brimelin.jalbebex.library.protocol.SettingsRequest#getBladeRunnerMessageId()
	 */
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/**
	 * @see com.brimelin.jalbebex.library.protocol.SettingsRequest#toByteArray()
	 */
	@Override
	public byte[] toByteArray() {
		// There are no request fields, so the zero-length buffer gives prepareMessage an empty
		// body array.
		int fieldSizes = 0;

		ByteBuffer message = ByteBuffer.allocate(fieldSizes);

		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, message.array(), this.mRoute);
	}
}
