/*
 * Builds an empty-payload settings request for SettingEnum.MOBILE_INTERFACE_RING_TONE. The enum
 * and MessageType constants go directly to MessageUtility.prepareMessage along with the route from
 * SettingsRequest, and getBladeRunnerMessageId returns the enum's id.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class MobileInterfaceRingToneRequest extends SettingsRequest {

	private static final long serialVersionUID = 1L;
	public static final String TAG = MobileInterfaceRingToneRequest.class.getSimpleName();
	
	public static final SettingEnum MESSAGE_ID = SettingEnum.MOBILE_INTERFACE_RING_TONE;
	
	public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

	@Override public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	@Override public byte[] toByteArray() {
		// No bytes are put into the zero-capacity buffer, so the payload array is empty.
		ByteBuffer payload = ByteBuffer.allocate(0);
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, payload.array(), mRoute);
	}
}
