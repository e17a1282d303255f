/*
 * Decodes the wearing sensor enabled reply into mEnable. parse skips the first eight message bytes
 * and converts the next byte through MessageUtility.byteToBoolean. The parsing constructor runs
 * parse immediately. The no-argument constructor leaves mEnable null until setEnable is called,
 * which returns this for chaining.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class WearingSensorEnabledResponse extends SettingsResponse {

	public final static String TAG = WearingSensorEnabledRequest.class.getSimpleName();

	public final static SettingEnum MESSAGE_ID = SettingEnum.WEARING_SENSOR_ENABLED;
	public final static MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;
	private final static long serialVersionUID = 1L;

	private Boolean mEnable;

	public WearingSensorEnabledResponse setEnable(final Boolean enable) {
		mEnable = enable;
		return this;
	}

	public Boolean getEnable() {
		return mEnable;
	}

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public WearingSensorEnabledResponse(int internalId, final byte[] message) {
		super(internalId);
		parse(message);
	}

	public WearingSensorEnabledResponse() {
		super(-1);
	}

	@Override
	public void parse(byte[] message) {
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));
		// Only the first payload byte is read. MessageUtility.byteToBoolean decides which byte
		// values map to which Boolean.
		mEnable = MessageUtility.byteToBoolean(byteBuffer.get());
	}
}
