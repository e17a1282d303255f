/*
 * Queries the auto-connect-to-mobile setting. The request has no payload, so toByteArray frames
 * only the setting id, the request type and the inherited route through
 * MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class AutoConnectToMobileRequest extends SettingsRequest {

	private static final long serialVersionUID = 1L;

	public final static String TAG = AutoConnectToMobileRequest.class.getSimpleName();

	public final static SettingEnum MESSAGE_ID = SettingEnum.AUTO_CONNECT_TO_MOBILE;
	public final static MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	
	@Override
	public byte[] toByteArray() {
		// A zero-length buffer gives an empty array, so the message consists of prepareMessage's
		// framing alone.
		ByteBuffer bufOut = ByteBuffer.allocate(0);		
		
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, bufOut.array(), mRoute);
	}
	
}
