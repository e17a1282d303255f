/*
 * Builds a settings request whose only payload is a two-byte connection offset. The caller sets
 * the offset through the chained setter. toByteArray then packs it and passes it, with the message
 * id, the request type and the inherited mRoute, to MessageUtility.prepareMessage for framing.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class BluetoothConnectionRequest extends SettingsRequest {
	private static final long serialVersionUID = 1L;
	
	public static final String TAG = BluetoothConnectionRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.BLUETOOTH_CONNECTION;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/** (U) Connection offset. */
	private Integer mConnectionOffset;
	
	public BluetoothConnectionRequest setConnectionOffset(Integer connectionOffset)  {
		mConnectionOffset = connectionOffset;
		
		return this;
	}
	
	public Integer getConnectionOffset() {
		return mConnectionOffset;
	}
	
	/**
	 * Convert the current message to a byte array
	 *
	 * @return the byte array
	 */
	@Override
	public byte[] toByteArray() {
		byte[] payload = null;
		
		int length;
		
		length  = 2;
		ByteBuffer buffer = ByteBuffer.allocate(length);
		
		// The offset must be set before this call, or unboxing throws NullPointerException. Only
		// its low 16 bits are written, big-endian, so 300 becomes 0x01 0x2C.
		buffer.putShort(mConnectionOffset.shortValue());
		
		payload = buffer.array();
		
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, payload, mRoute);
	}
}
