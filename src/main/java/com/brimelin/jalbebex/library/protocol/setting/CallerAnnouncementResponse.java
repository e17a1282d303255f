package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Holds a single value taken from the first payload byte.
 */
public class CallerAnnouncementResponse extends SettingsResponse {
	private static final long serialVersionUID = 1L;
	
	public static final String TAG = CallerAnnouncementRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.CALLER_ANNOUNCEMENT;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;
	
	/** Value. */
	private Integer mValue;
	
	public CallerAnnouncementResponse setValue(Integer value)  {
		mValue = value;
		
		return this;
	}
	
	public Integer getValue() {
		return mValue;
	}
	
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	
	/**
	 * Instantiates a new {@link CallerAnnouncementResponse}.
	 * @param internalId Internal identifier
	 * @param message the message to parse
	 */
	public CallerAnnouncementResponse(int internalId, byte[] message) {
		super(internalId);
		
		parse(message);
	}
	
	/**
	 * Instantiates a new {@link CallerAnnouncementResponse}. Create an empty instance.
	 */
	public CallerAnnouncementResponse() {
		// Uses -1 as the internal id. The value stays null until it is set.
		super(-1);
	}

	/**
	 * Parse the current message.
	 * @param message the message to parse
	 */
	@Override
	public void parse(byte[] message) {
		// The first 8 bytes are skipped. A shorter message makes copyOfRange throw.
		int start = 8;
		
		ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
		
		// Only one byte is read, and any bytes after it are ignored.
		mValue = (int) buffer.get();
		
	}
}
