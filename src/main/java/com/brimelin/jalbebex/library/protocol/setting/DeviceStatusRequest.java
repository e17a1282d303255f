/*
 * Builds the outgoing request for the device status setting. It has no payload, so toByteArray
 * gives MessageUtility.prepareMessage an empty body along with the setting id, the request message
 * type and the inherited route, and returns that call's result.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class DeviceStatusRequest extends SettingsRequest {

	private static final long serialVersionUID = 1L;

	public static final String TAG = DeviceStatusRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.DEVICE_STATUS;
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
		// No payload fields means a zero-length buffer, so prepareMessage gets an empty body
		// array.
		int fieldSizes = 0;

		ByteBuffer message = ByteBuffer.allocate(fieldSizes);

		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, message.array(), this.mRoute);
	}
}
