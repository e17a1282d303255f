/*
 * Turns the reply to the active boot mode query into an Integer read from the two bytes after the
 * 8-byte header. Received frames are parsed in the constructor. Outgoing replies are filled
 * through the chained setter.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class ActiveBootModeResponse extends SettingsResponse {

	private static final long serialVersionUID = 1L;

	public final static String TAG = ActiveBootModeRequest.class.getSimpleName();

	public final static SettingEnum MESSAGE_ID = SettingEnum.ACTIVE_BOOT_MODE;
	public final static MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

	private Integer mActiveBootMode;

	public ActiveBootModeResponse setActiveBootMode(Integer activeBootMode) {
		mActiveBootMode = activeBootMode;
		return this;
	}

	public Integer getActiveBootMode() {
		return mActiveBootMode;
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
	public ActiveBootModeResponse(int internalId, byte[] message) {
		super(internalId);
		parse(message);
	}
	
	/**
	 * Constructs a message to send.
	 */
	public ActiveBootModeResponse() {
		super(-1);
	}
	
	@Override
	public void parse(byte[] message) {
		int pos = 8;
		ByteBuffer bufIn = ByteBuffer.wrap(Arrays.copyOfRange(message, pos, message.length));
	
		// This is a big-endian unsigned 16-bit read. Masking each byte with 0xFF stops sign
		// extension, giving 0 to 65535; for example, 01 02 gives 258. A payload under two bytes
		// makes get() throw BufferUnderflowException.
		mActiveBootMode = (bufIn.get() & 0xFF) << 8 | (bufIn.get() & 0xFF);
	}

}
