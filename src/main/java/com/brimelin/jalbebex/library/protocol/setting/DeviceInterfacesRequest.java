/*
 * Builds the outgoing request for the device interfaces setting. It has no payload fields, so
 * toByteArray passes an empty body, the setting id, the request message type and the inherited
 * route to MessageUtility.prepareMessage and returns that result.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class DeviceInterfacesRequest extends SettingsRequest {

	private static final long serialVersionUID = 1L;

	public static final String TAG = DeviceInterfacesRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.DEVICE_INTERFACES;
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
		// There are no payload fields, so ByteBuffer.allocate(0).array() is a zero-length array
		// and prepareMessage receives an empty body.
		int fieldSizes = 0;

		ByteBuffer message = ByteBuffer.allocate(fieldSizes);

		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, message.array(), this.mRoute);
	}
}
