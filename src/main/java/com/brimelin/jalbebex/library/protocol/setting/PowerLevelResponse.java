package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * The response from the Blade Runner containing the power level.
 */
public class PowerLevelResponse extends SettingsResponse {
	/**
	 * The first 8 bytes are the header and are dropped. A message shorter than 8 bytes makes
	 * copyOfRange throw IllegalArgumentException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Logging TAG
	 */
	public static final String TAG = PowerLevelRequest.class.getSimpleName();

	/**
	 * Assign here the message identifier corresponding to the message prepared
	 * into this class
	 */
	public static final SettingEnum MESSAGE_ID = SettingEnum.POWER_LEVEL;

	/**
	 * The message type is assigned here according to the message type prepared
	 * into this class.
	 */
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

	/*
	 * Incoming parameters to power level message
	 */

	/**
	 * Device's power level
	 */
	private Integer mPowerLevel;

	/**
	 * @param mPowerLevel
	 *            the mPowerLevel to set
	 */
	public PowerLevelResponse setPowerLevel(Integer mPowerLevel) {
		this.mPowerLevel = mPowerLevel;
		return this;
	}

	/**
	 * @return the mPowerLevel
	 */
	public Integer getPowerLevel() {
		return mPowerLevel;
	}

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/**
	 * Constructor that takes an internal message ID to use
	 * 
	 * @param id
	 *            the message identifier
	 */
	public PowerLevelResponse(final int id, final byte[] message) {
		super(id);
		parse(message);
	}

	/**
	 * Default constructor. The constructor does not set any internal
	 * identification number nor response body.
	 */
	public PowerLevelResponse() {
		// Nothing is parsed here, so the power level stays null until setPowerLevel is called.
		super(-1);
	}

	/**
	 * This implementation fills the instance parameters by parsing
	 * <code>message</code>.
	 * 
	 * @param message
	 */
	@Override
	public void parse(final byte[] message) {

		ByteBuffer mByteBuffer;
		int start;

		// body starts after the message header
		start = 8;

		mByteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

		// Only the first body byte is read, and an empty body throws BufferUnderflowException. The
		// byte is widened with its sign, so the level lies in -128..127; for example 0x64 gives
		// 100.
		mPowerLevel = (int) mByteBuffer.get();

	}
}
