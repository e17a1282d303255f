/*
 * Decodes a successful settings result for the receive-audio-state setting into a single Boolean.
 * Constructing with raw bytes parses at once. The no-argument constructor passes -1 to the
 * superclass and leaves the state null until setState is called.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class ReceiveAudioStateResponse extends SettingsResponse {

	private static final long serialVersionUID = 1L;

	public static final String TAG = ReceiveAudioStateRequest.class.getSimpleName();

	public static final SettingEnum MESSAGE_ID			= SettingEnum.RECEIVE_AUDIO_STATE;
	public static final MessageType MESSAGE_TYPE		= MessageType.SETTING_RESULT_SUCCESS_TYPE;
	
	private Boolean mState;
	
	public ReceiveAudioStateResponse setState(final Boolean state) {
		mState = state;
		return this;
	}

	public Boolean getState() {
		return mState;
	}	
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id; 
	}

	public ReceiveAudioStateResponse(int readFrom, byte[] raw) {
		super(readFrom);
		parse(raw);
	}

	public ReceiveAudioStateResponse() {
		super(-1);
	}
	
	@Override
	public void parse(byte[] raw) {
		// payload starts after the 8-byte message header
		ByteBuffer rawBuffer = ByteBuffer.wrap(Arrays.copyOfRange(raw, 8, (raw).length));

		// The first payload byte is the whole result, and MessageUtility.byteToBoolean maps it to
		// true or false. An empty payload makes get throw BufferUnderflowException.
		mState = MessageUtility.byteToBoolean(rawBuffer.get());
	}	
}
