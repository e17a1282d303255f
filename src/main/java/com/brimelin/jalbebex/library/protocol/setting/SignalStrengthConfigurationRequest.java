/*
 * Builds a request for the signal-strength configuration of one connection. The caller sets the
 * connection ID through the chained setter, and toByteArray then packs it into a one-byte payload
 * for MessageUtility.prepareMessage together with the message ID, request type and route.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class SignalStrengthConfigurationRequest extends SettingsRequest {

	private static final long serialVersionUID = 1L;

	public static final String TAG = SignalStrengthConfigurationRequest.class.getSimpleName();

	public static final SettingEnum MESSAGE_ID			= SettingEnum.SIGNAL_STRENGTH_CONFIGURATION;
	public static final MessageType MESSAGE_TYPE		= MessageType.SETTINGS_REQUEST_TYPE;
	
	private Integer mConnectionId;
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id; 
	}
	
	public SignalStrengthConfigurationRequest setConnectionId(final Integer connectionId) {
		mConnectionId = connectionId;
		return this;
	}

	public Integer getConnectionId() {
		return mConnectionId;
	}	
	@Override
	public byte[] toByteArray() {
		ByteBuffer setBuffer = ByteBuffer.allocate(1);

		// byteValue keeps only the low 8 bits, so 300 (0x12C) is sent as 0x2C = 44.
		// setConnectionId must be called first, or unboxing the null Integer throws
		// NullPointerException.
		setBuffer.put(mConnectionId.byteValue());
	
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, setBuffer.array(), super.mRoute);
	}
	
}
