/*
 * Builds the outgoing query for the volume control orientation setting. toByteArray passes this
 * setting's id, the request message type, an empty payload and the inherited mRoute to
 * MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class VolumeControlOrientationRequest extends SettingsRequest {

	public final static String TAG = VolumeControlOrientationRequest.class.getSimpleName();

	public final static SettingEnum MESSAGE_ID = SettingEnum.VOLUME_CONTROL_ORIENTATION;
	public final static MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;
	private final static long serialVersionUID = 1L;

	public VolumeControlOrientationRequest() {
		super();
	}

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	@Override
	public byte[] toByteArray() {
		final int _LENGTH = 0;
		// The query needs no arguments, so a zero-length payload is sent.
		ByteBuffer byteBuffer = ByteBuffer.allocate(_LENGTH);
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
	}
}
