package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * This message is used to send data that defines the application configuration
 * data.
 */
public class QueryApplicationConfigurationDataResponse extends SettingsResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * Logging TAG
	 */
	public static final String TAG = QueryApplicationConfigurationDataRequest.class.getSimpleName();

	/**
	 * Assign here the message identifier corresponding to the message prepared
	 * into this class
	 */
	public static final SettingEnum MESSAGE_ID = SettingEnum.QUERY_APPLICATION_CONFIGURATION_DATA;

	/**
	 * The message type is assigned here according to the message type prepared
	 * into this class.
	 */
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

	/*
	 * Incoming parameters
	 */

	/**
	 * Feature ID
	 */
	private Integer mFeatureID;

	public QueryApplicationConfigurationDataResponse setFeatureID(final Integer featureID) {
		this.mFeatureID = featureID;
		return this;
	}

	public Integer getFeatureID() {
		return mFeatureID;
	}

	/**
	 * Characteristic
	 */
	private Integer mCharacteristic;

	public QueryApplicationConfigurationDataResponse setCharacteristic(
			final Integer characteristic) {
		this.mCharacteristic = characteristic;
		return this;
	}

	public Integer getCharacteristic() {
		return mCharacteristic;
	}

	/**
	 * Configuration data
	 */
	private byte[] mConfigurationData;

	public QueryApplicationConfigurationDataResponse setConfigurationData(
			final byte[] configurationData) {
		this.mConfigurationData = configurationData;
		return this;
	}

	/**
	 * This returns the stored array itself, not a copy, so caller changes affect this response.
	 */
	public byte[] getConfigurationData() {
		return mConfigurationData;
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
	public QueryApplicationConfigurationDataResponse(final int id, final byte[] message) {
		super(id);
		parse(message);
	}

	/**
	 * Default constructor. The constructor does not set any internal
	 * identification number nor response body.
	 */
	public QueryApplicationConfigurationDataResponse() {
		// Nothing is parsed here, so all fields stay null until their setters are called.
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
		int mConfigurationDataLength;

		// body starts after the message header
		start = 8;

		// After the 8-byte header come the feature ID, characteristic and data length, each two
		// bytes big-endian, followed by that many data bytes. For example, 00 05 00 01 00 02 x y
		// gives feature 5, characteristic 1 and data {x, y}. A message shorter than 8 bytes makes
		// copyOfRange throw.
		mByteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

		// feature ID
		mFeatureID = ((mByteBuffer.get() & 0xff) << 8) | (mByteBuffer.get() & 0xff);

		// characteristic
		mCharacteristic = ((mByteBuffer.get() & 0xff) << 8) | (mByteBuffer.get() & 0xff);

		// length
		mConfigurationDataLength = ((mByteBuffer.get() & 0xff) << 8) | (mByteBuffer.get() & 0xff);

		// Configuration data
		mConfigurationData = new byte[mConfigurationDataLength];
		// A length of 0 gives an empty array, and the maximum is 65535. Too few bytes throw
		// BufferUnderflowException, and trailing bytes are ignored.
		for (int i = 0; i < mConfigurationDataLength; i++) {
			mConfigurationData[i] = mByteBuffer.get();
		}

	}
}
