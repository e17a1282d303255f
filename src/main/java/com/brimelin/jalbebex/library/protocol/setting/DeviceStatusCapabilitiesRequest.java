/*
 * Builds the outgoing request for the device status capabilities setting. No payload fields exist,
 * so toByteArray sends an empty body, together with the setting id, the request message type and
 * the inherited route, through MessageUtility.prepareMessage and returns the resulting byte array.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class DeviceStatusCapabilitiesRequest extends SettingsRequest {

	private static final long serialVersionUID = 1L;

	public static final String TAG = DeviceStatusCapabilitiesRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.DEVICE_STATUS_CAPABILITIES;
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
		// The payload size is zero, so allocate(0).array() hands prepareMessage a zero-length
		// body.
		int fieldSizes = 0;

		ByteBuffer message = ByteBuffer.allocate(fieldSizes);

		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, message.array(), this.mRoute);
	}
}
