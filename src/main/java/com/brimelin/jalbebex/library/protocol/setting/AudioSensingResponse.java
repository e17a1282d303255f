/*
 * Holds the audio sensing reply as one Boolean. The two-argument constructor decodes a received
 * frame straight away. The no-argument constructor leaves the value null until the chained setter
 * sets it for a reply built locally.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class AudioSensingResponse extends SettingsResponse {

	private static final long serialVersionUID = 1L;

	public final static String TAG = AudioSensingRequest.class.getSimpleName();

	public final static SettingEnum MESSAGE_ID = SettingEnum.AUDIO_SENSING;
	public final static MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

	private Boolean mAudioSensing;

	public AudioSensingResponse setAudioSensing(Boolean audioSensing) {
		mAudioSensing = audioSensing;
		return this;
	}

	public Boolean getAudioSensing() {
		return mAudioSensing;
	}

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	
	/**
	 * Constructs a received message
	 * @param internalId
	 * @param message
	 */
	public AudioSensingResponse(int internalId, byte[] message) {
		super(internalId);
		parse(message);
	}
	
	/**
	 * Constructs a message to send.
	 */
	public AudioSensingResponse() {
		super(-1);
	}
	
	@Override
	public void parse(byte[] message) {
		int pos = 8;
		// Bytes 0 to 7 are a header and are dropped. Frames shorter than 8 bytes make copyOfRange
		// throw, and a frame of exactly 8 bytes makes the following get() throw
		// BufferUnderflowException.
		ByteBuffer bufIn = ByteBuffer.wrap(Arrays.copyOfRange(message, pos, message.length));
	
		// Only the first payload byte is read; MessageUtility.byteToBoolean decides its Boolean
		// value.
		mAudioSensing = MessageUtility.byteToBoolean(bufIn.get());
	}

}
