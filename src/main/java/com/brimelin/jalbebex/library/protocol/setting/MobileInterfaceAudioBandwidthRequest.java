/*
 * Builds an empty-payload settings request for SettingEnum.MOBILE_INTERFACE_AUDIO_BANDWIDTH.
 * MessageUtility.prepareMessage receives the enum, the request MessageType and the inherited
 * route, and getBladeRunnerMessageId reports the enum's numeric id.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class MobileInterfaceAudioBandwidthRequest extends SettingsRequest{

	private static final long serialVersionUID = 1L;
	public static final String TAG = MobileInterfaceAudioBandwidthRequest.class.getSimpleName();
	
	public static final SettingEnum MESSAGE_ID = SettingEnum.MOBILE_INTERFACE_AUDIO_BANDWIDTH;
	
	public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;
	
	@Override public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	
	@Override public byte[] toByteArray() {
		// A zero-length buffer, so the framed message holds no setting value; the closing brace on
		// the next line ends the method.
		ByteBuffer payload = ByteBuffer.allocate(0);
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, payload.array(), mRoute);	}

}
