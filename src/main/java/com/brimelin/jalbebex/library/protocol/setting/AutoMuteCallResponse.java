/*
 * Decodes the headset's reply to the auto mute call query into one Boolean. The two-argument
 * constructor passes the raw message straight to parse, so the value is set once construction
 * ends. The no-argument constructor uses internal id -1, parses nothing and leaves the value null
 * until setAutoMuteCall is called.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Response carrying the auto mute call setting of the headset.
 *
 */
public class AutoMuteCallResponse extends SettingsResponse {
	private static final long serialVersionUID = 1L;
	public static final String TAG = AutoMuteCallRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.AUTO_MUTE_CALL;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

	/**
	 * Null until parse or the setter assigns it; the getter can return null.
	 */
	private Boolean mAutoMuteCall;

	public AutoMuteCallResponse setAutoMuteCall(Boolean autoMuteCall) {
		mAutoMuteCall = autoMuteCall;
		return this;
	}

	public Boolean getAutoMuteCall() {
		return mAutoMuteCall;
	}

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public AutoMuteCallResponse(int internalId, byte[] message) {
		super(internalId);
		parse(message);
	}

	public AutoMuteCallResponse() {
		super(-1);
	}

	@Override
	public void parse(byte[] message) {
		// the payload begins after the first 8 bytes
		final int start = 8;
		// Copying from index 8 puts the first payload byte at position 0. A message shorter than 9
		// bytes makes get throw BufferUnderflowException.
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

		mAutoMuteCall = MessageUtility.byteToBoolean(byteBuffer.get());
	}

}
