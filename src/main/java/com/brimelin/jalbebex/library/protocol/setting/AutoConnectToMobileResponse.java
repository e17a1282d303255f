/*
 * Carries the auto-connect-to-mobile reply as one Boolean. The two-argument constructor parses a
 * received frame at once. A locally built reply starts with a null value that setAutoConnect
 * fills, returning this so that calls can be chained.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class AutoConnectToMobileResponse extends SettingsResponse {

	private static final long serialVersionUID = 1L;

	public final static String TAG = AutoConnectToMobileRequest.class.getSimpleName();

	public final static SettingEnum MESSAGE_ID = SettingEnum.AUTO_CONNECT_TO_MOBILE;
	public final static MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

	private Boolean mAutoConnect;

	public AutoConnectToMobileResponse setAutoConnect(Boolean autoConnect) {
		mAutoConnect = autoConnect;
		return this;
	}

	public Boolean getAutoConnect() {
		return mAutoConnect;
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
	public AutoConnectToMobileResponse(int internalId, byte[] message) {
		super(internalId);
		parse(message);
	}
	
	/**
	 * Constructs a message to send.
	 */
	public AutoConnectToMobileResponse() {
		super(-1);
	}
	
	@Override
	public void parse(byte[] message) {
		int pos = 8;
		// The 8-byte header is skipped. Frames shorter than that make copyOfRange throw, and a
		// frame of exactly 8 bytes makes get() throw BufferUnderflowException.
		ByteBuffer bufIn = ByteBuffer.wrap(Arrays.copyOfRange(message, pos, message.length));

		// The first payload byte alone decides the flag through MessageUtility.byteToBoolean.
		mAutoConnect = MessageUtility.byteToBoolean(bufIn.get());
	}

}
