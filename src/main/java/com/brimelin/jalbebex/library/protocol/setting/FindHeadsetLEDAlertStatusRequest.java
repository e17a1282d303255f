/*
 * Builds the outgoing request for the find headset LED alert status setting. It carries no
 * payload, so toByteArray gives MessageUtility.prepareMessage an empty body plus the setting id,
 * the request message type and the inherited route, and returns the resulting byte array.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class FindHeadsetLEDAlertStatusRequest extends SettingsRequest {

	private static final long serialVersionUID = 1L;

	public static final String TAG = FindHeadsetLEDAlertStatusRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.FIND_HEADSET_LED_ALERT_STATUS;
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
		// There are no fields to encode, so allocate(0).array() produces the zero-length body
		// handed to prepareMessage.
		int fieldSizes = 0;

		ByteBuffer message = ByteBuffer.allocate(fieldSizes);

		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, message.array(), this.mRoute);
	}
}
