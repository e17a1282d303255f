package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Reads a one-byte state, then a length-prefixed number string, after the 8-byte header.
 */
public class CallStatusResponse extends SettingsResponse {
	private static final long serialVersionUID = 1L;
	
	public static final String TAG = CallStatusRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.CALL_STATUS;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;
	
	/** (U) Call State. */
	private Integer mState;
	
	public CallStatusResponse setState(Integer state)  {
		mState = state;
		
		return this;
	}
	
	public Integer getState() {
		return mState;
	}
	
	/** Number. */
	private String mNumber;
	
	public CallStatusResponse setNumber(String number)  {
		mNumber = number;
		
		return this;
	}
	
	public String getNumber() {
		return mNumber;
	}
	
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	
	/**
	 * Instantiates a new {@link CallStatusResponse}.
	 * @param internalId Internal identifier
	 * @param message the message to parse
	 */
	public CallStatusResponse(int internalId, byte[] message) {
		super(internalId);
		
		parse(message);
	}
	
	/**
	 * Instantiates a new {@link CallStatusResponse}. Create an empty instance.
	 */
	public CallStatusResponse() {
		// Uses -1 as the internal id. State and number stay null until set.
		super(-1);
	}

	/**
	 * Parse the current message.
	 * @param message the message to parse
	 */
	@Override
	public void parse(byte[] message) {
		int start = 8;
		int length;
		
		ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
		
		// The state comes first, and the two-byte length of the number follows it.
		mState = (int) buffer.get();
		
		// This length counts characters, not bytes.
		length = (buffer.get() & 0xFF) << 8 | (buffer.get() & 0xFF);
		StringBuffer mNumberStringBuffer = new StringBuffer();
		// Each getChar() takes two bytes, big-endian, so a length of 3 consumes 6 bytes. A length
		// of 0 leaves the number as an empty string.
		for (int i = 0; i < length; i++) {
			mNumberStringBuffer.append(buffer.getChar());
		}
		mNumber = mNumberStringBuffer.toString();
		
	}
}
