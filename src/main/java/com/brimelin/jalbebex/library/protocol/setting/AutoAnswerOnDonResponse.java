/*
 * Holds the auto-answer-on-don reply as one Boolean. The two-argument constructor parses a
 * received frame immediately. The no-argument constructor leaves the value null until
 * setAnswerOnDon, which returns this for chaining, fills it.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class AutoAnswerOnDonResponse extends SettingsResponse {

	private static final long serialVersionUID = 1L;

	public final static String TAG = AutoAnswerOnDonRequest.class.getSimpleName();

	public final static SettingEnum MESSAGE_ID = SettingEnum.AUTO_ANSWER_ON_DON;
	public final static MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

	private Boolean mAnswerOnDon;

	public AutoAnswerOnDonResponse setAnswerOnDon(Boolean answerOnDon) {
		mAnswerOnDon = answerOnDon;
		return this;
	}

	public Boolean getAnswerOnDon() {
		return mAnswerOnDon;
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
	public AutoAnswerOnDonResponse(int internalId, byte[] message) {
		super(internalId);
		parse(message);
	}
	
	/**
	 * Constructs a message to send.
	 */
	public AutoAnswerOnDonResponse() {
		super(-1);
	}
	
	@Override
	public void parse(byte[] message) {
		int pos = 8;
		// This drops the 8-byte header. A frame shorter than 8 bytes makes copyOfRange throw, and
		// one of exactly 8 leaves an empty buffer, so get() throws BufferUnderflowException.
		ByteBuffer bufIn = ByteBuffer.wrap(Arrays.copyOfRange(message, pos, message.length));

		// Only the first payload byte is read and passed to MessageUtility.byteToBoolean; any
		// later bytes are ignored.
		mAnswerOnDon = MessageUtility.byteToBoolean(bufIn.get());
	}

}
