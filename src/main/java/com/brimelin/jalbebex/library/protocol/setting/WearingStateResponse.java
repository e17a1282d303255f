/*
 * Decodes the wearing state reply into mWorn. parse discards the first eight message bytes and
 * converts the next byte with MessageUtility.byteToBoolean. The parsing constructor calls parse.
 * The no-argument constructor leaves mWorn null until setWorn is called.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class WearingStateResponse extends SettingsResponse {

	public final static String TAG = WearingStateRequest.class.getSimpleName();

	public final static SettingEnum MESSAGE_ID = SettingEnum.WEARING_STATE;
	public final static MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;
	private final static long serialVersionUID = 1L;

	private Boolean mWorn;

	public WearingStateResponse setWorn(final Boolean worn) {
		mWorn = worn;
		return this;
	}

	public Boolean getWorn() {
		return mWorn;
	}

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public WearingStateResponse(int internalId, final byte[] message) {
		super(internalId);
		parse(message);
	}

	public WearingStateResponse() {
		super(-1);
	}

	@Override
	public void parse(byte[] message) {
		// A message of eight bytes or fewer leaves no payload, so the following get throws
		// BufferUnderflowException.
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));
		// Any bytes after the first payload byte are ignored.
		mWorn = MessageUtility.byteToBoolean(byteBuffer.get());
	}
}
