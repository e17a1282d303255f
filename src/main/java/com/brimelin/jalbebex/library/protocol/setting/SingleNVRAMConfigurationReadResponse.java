/*
 * Decodes a successful single NVRAM configuration read into a raw byte array holding the item's
 * contents. The two-argument constructor parses at once. The no-argument constructor passes -1 to
 * the superclass and leaves the array null for setNvramConfiguration.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class SingleNVRAMConfigurationReadResponse extends SettingsResponse {

	private static final long serialVersionUID = 1L;

	public static final String TAG = SingleNVRAMConfigurationReadRequest.class.getSimpleName();

	public static final SettingEnum MESSAGE_ID				= SettingEnum.SINGLE_NVRAM_CONFIGURATION_READ;
	public static final MessageType MESSAGE_TYPE			= MessageType.SETTING_RESULT_SUCCESS_TYPE;
	
	private byte[] mNvramConfiguration;
	
	public SingleNVRAMConfigurationReadResponse setNvramConfiguration(final byte[] nvramConfiguration) {
		mNvramConfiguration = nvramConfiguration;
		return this;
	}

	public byte[] getNvramConfiguration() {
		return mNvramConfiguration;
	}	

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id; 
	}

	public SingleNVRAMConfigurationReadResponse(int readFrom, byte[] raw) {
		super(readFrom);
		parse(raw);
	}

	public SingleNVRAMConfigurationReadResponse() {
		super(-1);
	}
	
	@Override
	public void parse(byte[] raw) {
		// payload starts after the 8-byte message header
		ByteBuffer rawBuffer = ByteBuffer.wrap(Arrays.copyOfRange(raw, 8, (raw).length));

		// A two-byte big-endian length, masked so it is never negative, comes before the data
		// bytes. For example, 00 04 DE AD BE EF yields a four-byte array, and lengths run from 0
		// up to 65535. Too few remaining bytes make get throw BufferUnderflowException.
		int mNvramConfigurationLength = (int)(((rawBuffer.get() & 0xFF) << 8) | (rawBuffer.get() & 0xFF));
		mNvramConfiguration = new byte[mNvramConfigurationLength];
		for (int xNvramConfigurationIndex = 0; xNvramConfigurationIndex < mNvramConfigurationLength; ++xNvramConfigurationIndex) {
			mNvramConfiguration[xNvramConfigurationIndex] = rawBuffer.get();
		}
	}	
}
