/*
 * Builds the outgoing query for extended battery information. There are no payload fields, so only
 * the setting id, the request message type and the inherited mRoute determine the bytes.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

/**
 * This will request extended battery information.
 *
 */
public class BatteryExtendedInfoRequest extends SettingsRequest {
	private static final long serialVersionUID = 1L;
	public static final String TAG = BatteryExtendedInfoRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.BATTERY_EXTENDED_INFO;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

	@Override
	public int getBladeRunnerMessageId() {
		// Returns the BATTERY_EXTENDED_INFO id, which BatteryExtendedInfoResponse reports too.
		return MESSAGE_ID.id;
	}

	@Override
	public byte[] toByteArray() {
		ByteBuffer byteBuffer = null;
		int size = 0;

		// Allocated with size 0, so prepareMessage receives an empty payload.
		byteBuffer = ByteBuffer.allocate(size);

		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
	}

}
