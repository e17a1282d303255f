/*
 * Holds the microphone mute state from a settings success reply. The route-and-data constructor
 * decodes it from raw bytes, while the no-argument constructor passes -1 and leaves the state null
 * until the chainable setState sets it.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class MicrophoneMuteStateResponse extends SettingsResponse{

	private static final long serialVersionUID = 1L;
	/**
	 * Built from MicrophoneMuteStateRequest's simple name, so it matches the request's tag rather
	 * than this class's name.
	 */
	public static final String TAG = MicrophoneMuteStateRequest.class.getSimpleName();
	
	public static final SettingEnum MESSAGE_ID = SettingEnum.MICROPHONE_MUTE_STATE;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;
	
	private Boolean mState;
	
	public MicrophoneMuteStateResponse setState(Boolean newState) {
		this.mState = newState;
		return this;
	}	
	
	public Boolean getState() {
		return this.mState;
	}
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	
    public MicrophoneMuteStateResponse(int route, byte[] data) {
		super(route);
		parse(data);
	}
	
	public MicrophoneMuteStateResponse() {
		super(-1);
	}

	@Override
	public void parse(byte[] data) {
		// Drops the first eight bytes so that get() returns data[8]. With eight bytes or fewer the
		// copy or the read throws before mState changes.
		ByteBuffer output = ByteBuffer.wrap(Arrays.copyOfRange(data, 8, data.length));
		// Reads exactly one byte and leaves the mapping to true or false to
		// MessageUtility.byteToBoolean; later bytes are ignored.
		this.mState = MessageUtility.byteToBoolean(output.get());
	}

}
