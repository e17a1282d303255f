/*
 * Builds the outgoing request for the feature lock mask setting. The request has no payload, so
 * toByteArray calls MessageUtility.prepareMessage with an empty body, the setting id, the request
 * message type and the inherited route, and returns the result.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class FeatureLockMaskRequest extends SettingsRequest {

	private static final long serialVersionUID = 1L;

	public static final String TAG = FeatureLockMaskRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.FEATURE_LOCK_MASK;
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
		// Zero payload bytes: the allocated buffer's backing array is empty, and that is the body
		// passed on.
		int fieldSizes = 0;

		ByteBuffer message = ByteBuffer.allocate(fieldSizes);

		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, message.array(), this.mRoute);
	}
}
