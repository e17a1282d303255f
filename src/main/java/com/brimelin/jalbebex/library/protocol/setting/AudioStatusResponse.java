/*
 * Decodes the audio status reply into four Integers: codec, port, speaker gain and mic gain. They
 * are taken one byte each, in that order, from the four bytes after the 8-byte header. Received
 * frames are parsed in the constructor. For outgoing replies each field is set through its chained
 * setter.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class AudioStatusResponse extends SettingsResponse {

	private static final long serialVersionUID = 1L;

	public final static String TAG = AudioStatusRequest.class.getSimpleName();

	public final static SettingEnum MESSAGE_ID = SettingEnum.AUDIO_STATUS;
	public final static MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

	private Integer mCodec;
	
	private Integer mPort;
	
	private Integer mSpeakerGain;
	
	private Integer mMicGain;
	
	public AudioStatusResponse setCodec(Integer codec) {
		mCodec = codec;
		return this;
	}

	public Integer getCodec() {
		return mCodec;
	}
	
	public AudioStatusResponse setPort(Integer port) {
		mPort = port;
		return this;
	}

	public Integer getPort() {
		return mPort;
	}
	
	public AudioStatusResponse setSpeakerGain(Integer speakerGain) {
		mSpeakerGain = speakerGain;
		return this;
	}

	public Integer getSpeakerGain() {
		return mSpeakerGain;
	}
	
	public AudioStatusResponse setMicGain(Integer micGain) {
		mMicGain = micGain;
		return this;
	}

	public Integer getMicGain() {
		return mMicGain;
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
	public AudioStatusResponse(int internalId, byte[] message) {
		super(internalId);
		parse(message);
	}
	
	/**
	 * Constructs a message to send.
	 */
	public AudioStatusResponse() {
		super(-1);
	}
	
	@Override
	public void parse(byte[] message) {
		int pos = 8;
		ByteBuffer bufIn = ByteBuffer.wrap(Arrays.copyOfRange(message, pos, message.length));
	
		// Each byte is cast straight to int, so it is sign-extended: values run from -128 to 127,
		// and a byte of 0xF0 becomes -16. If the payload is under four bytes, a get() throws
		// BufferUnderflowException after the earlier fields are already assigned.
		mCodec = (int) bufIn.get();
		mPort = (int) bufIn.get();
		mSpeakerGain = (int) bufIn.get();
		mMicGain = (int) bufIn.get();
	}

}
