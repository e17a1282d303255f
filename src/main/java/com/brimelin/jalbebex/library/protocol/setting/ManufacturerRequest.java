/*
 * Builds an empty-payload settings request for SettingEnum.MANUFACTURER. The enum and MessageType
 * go straight to MessageUtility.prepareMessage along with the route inherited from
 * SettingsRequest, and getBladeRunnerMessageId exposes the enum's numeric id.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class ManufacturerRequest extends SettingsRequest {
	
	private static final long serialVersionUID = 1L;
	public static final String TAG = ManufacturerRequest.class.getSimpleName();
	
	public static final SettingEnum MESSAGE_ID = SettingEnum.MANUFACTURER;
	
	public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

	@Override public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	@Override public byte[] toByteArray() {
		// A zero-capacity buffer, so the request carries only what prepareMessage adds around an
		// empty array.
		ByteBuffer payload = ByteBuffer.allocate(0);
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, payload.array(), mRoute);
	}
}
