package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

/**
 * This message is used to query data that defines the services configuration
 * data.
 */
public class QueryServicesConfigurationDataRequest extends SettingsRequest {

	private static final long serialVersionUID = 1L;

	/**
	 * Logging TAG
	 */
	public static final String TAG = QueryServicesConfigurationDataRequest.class.getSimpleName();

	/**
	 * Assign here the message identifier corresponding to the message prepared
	 * into this class
	 */
	public static final SettingEnum MESSAGE_ID = SettingEnum.QUERY_SERVICES_CONFIGURATION_DATA;

	/**
	 * The message type is assigned here according to the message type prepared
	 * into this class.
	 */
	public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/**
	 * Service ID to query
	 */
	private Integer mServiceID;

	/**
	 * Both setters must be called before toByteArray, since a null field throws
	 * NullPointerException there.
	 */
	public QueryServicesConfigurationDataRequest setServiceID(final Integer serviceID) {
		this.mServiceID = serviceID;
		return this;
	}

	public Integer getServiceID() {
		return mServiceID;
	}

	/**
	 * Characteristic to query
	 */
	private Integer mCharacteristic;

	public QueryServicesConfigurationDataRequest setCharacteristic(final Integer characteristic) {
		this.mCharacteristic = characteristic;
		return this;
	}

	public Integer getCharacteristic() {
		return mCharacteristic;
	}

	@Override
	public byte[] toByteArray() {

		int size;

		ByteBuffer body;

		// The body is two 16-bit fields: service ID, then characteristic.
		size = 4;

		// ByteBuffer writes big-endian, so service 0x0102 and characteristic 3 give body 01 02 00
		// 03. Values above 0xFFFF keep only their low 16 bits.
		body = ByteBuffer.allocate(size);

		// service ID
		body.putShort(mServiceID.shortValue());

		// characteristic
		body.putShort(mCharacteristic.shortValue());

		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, body.array(), mRoute);
	}
}
