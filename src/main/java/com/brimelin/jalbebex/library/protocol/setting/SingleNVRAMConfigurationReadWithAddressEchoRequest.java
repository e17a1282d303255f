/*
 * Builds the address-echo form of the single NVRAM configuration read request. It uses the same
 * 8-byte address payload as the plain read request but a different message ID. The caller sets the
 * address through the chained setter before calling toByteArray, which passes the payload, ID,
 * request type and route to MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.math.BigInteger;
import java.nio.ByteBuffer;

public class SingleNVRAMConfigurationReadWithAddressEchoRequest extends SettingsRequest {

	private static final long serialVersionUID = 1L;

	public static final String TAG = SingleNVRAMConfigurationReadWithAddressEchoRequest.class.getSimpleName();

	public static final SettingEnum MESSAGE_ID			= SettingEnum.SINGLE_NVRAM_CONFIGURATION_READ_WITH_ADDRESS_ECHO;
	public static final MessageType MESSAGE_TYPE		= MessageType.SETTINGS_REQUEST_TYPE;
	
	private BigInteger mConfigurationItemAddress;
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id; 
	}
	
	public SingleNVRAMConfigurationReadWithAddressEchoRequest setConfigurationItemAddress(final BigInteger configurationItemAddress) {
		mConfigurationItemAddress = configurationItemAddress;
		return this;
	}

	public BigInteger getConfigurationItemAddress() {
		return mConfigurationItemAddress;
	}	
	@Override
	public byte[] toByteArray() {
		ByteBuffer setBuffer = ByteBuffer.allocate(8);

		// The BigInteger is cut to its low 64 bits and written big-endian, so address 0x1234 goes
		// out as 00 00 00 00 00 00 12 34. A null address makes this line throw
		// NullPointerException.
		setBuffer.putLong(mConfigurationItemAddress.longValue());
	
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, setBuffer.array(), super.mRoute);
	}
	
}
