/*
 * Decodes a successful settings result that carries a service ID, a characteristic and a
 * variable-length block of service data. The two-argument constructor passes the read-from value
 * to the superclass and then calls parse, which fills all three fields from the payload that
 * follows the header. The no-argument constructor passes -1 and leaves the fields null until the
 * chained setters fill them.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class QueryServicesDataResponse extends SettingsResponse {

	private static final long serialVersionUID = 1L;

	public static final String TAG = QueryServicesDataRequest.class.getSimpleName();

	public static final SettingEnum MESSAGE_ID				= SettingEnum.QUERY_SERVICES_DATA;
	public static final MessageType MESSAGE_TYPE			= MessageType.SETTING_RESULT_SUCCESS_TYPE;
	
	private Integer mServiceID;
	private Integer mCharacteristic;
	private byte[] mServiceData;
	
	public QueryServicesDataResponse setServiceID(final Integer serviceID) {
		mServiceID = serviceID;
		return this;
	}

	public Integer getServiceID() {
		return mServiceID;
	}

	public QueryServicesDataResponse setCharacteristic(final Integer characteristic) {
		mCharacteristic = characteristic;
		return this;
	}

	public Integer getCharacteristic() {
		return mCharacteristic;
	}

	public QueryServicesDataResponse setServiceData(final byte[] serviceData) {
		mServiceData = serviceData;
		return this;
	}

	public byte[] getServiceData() {
		return mServiceData;
	}	

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id; 
	}

	public QueryServicesDataResponse(int readFrom, byte[] raw) {
		super(readFrom);
		parse(raw);
	}

	public QueryServicesDataResponse() {
		super(-1);
	}
	
	@Override
	public void parse(byte[] raw) {
		// payload starts after the 8-byte message header
		ByteBuffer rawBuffer = ByteBuffer.wrap(Arrays.copyOfRange(raw, 8, (raw).length));

		// Java evaluates the left get first, so the first byte is the high byte. Masking with 0xFF
		// stops sign extension, so bytes 0x01 0x2A give 0x012A = 298, and each value falls in the
		// range 0 to 65535.
		mServiceID = (int)(((rawBuffer.get() & 0xFF) << 8) | (rawBuffer.get() & 0xFF));
		mCharacteristic = (int)(((rawBuffer.get() & 0xFF) << 8) | (rawBuffer.get() & 0xFF));
		// A two-byte length prefix gives the number of data bytes that follow, and 0 yields an
		// empty array. If fewer bytes remain than it states, get throws BufferUnderflowException.
		int mServiceDataLength = (int)(((rawBuffer.get() & 0xFF) << 8) | (rawBuffer.get() & 0xFF));
		mServiceData = new byte[mServiceDataLength];
		for (int xServiceDataIndex = 0; xServiceDataIndex < mServiceDataLength; ++xServiceDataIndex) {
			mServiceData[xServiceDataIndex] = rawBuffer.get();
		}
	}	
}
