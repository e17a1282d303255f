/*
 * Decodes a settings reply that carries a Bluetooth address split into NAP, UAP and LAP parts. The
 * two-argument constructor passes the id to the parent and then parses the raw bytes into the
 * three fields. The empty constructor uses id -1 and leaves the fields null until the chained
 * setters fill them.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class BluetoothAddressResponse extends SettingsResponse {
	private static final long serialVersionUID = 1L;
	
	public static final String TAG = BluetoothAddressRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.BLUETOOTH_ADDRESS;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;
	
	/** BT NAP. */
	private Integer mNap;
	
	public BluetoothAddressResponse setNap(Integer nap)  {
		mNap = nap;
		
		return this;
	}
	
	public Integer getNap() {
		return mNap;
	}
	
	/** BT UAP. */
	private Integer mUap;
	
	public BluetoothAddressResponse setUap(Integer uap)  {
		mUap = uap;
		
		return this;
	}
	
	public Integer getUap() {
		return mUap;
	}
	
	/** BT LAP. */
	private Long mLap;
	
	public BluetoothAddressResponse setLap(Long lap)  {
		mLap = lap;
		
		return this;
	}
	
	public Long getLap() {
		return mLap;
	}
	
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	
	public BluetoothAddressResponse(int internalId, byte[] message) {
		super(internalId);
		
		parse(message);
	}
	
	/**
	 * Instantiates a new {@link BluetoothAddressResponse}. Create an empty instance.
	 */
	public BluetoothAddressResponse() {
		super(-1);
	}

	/**
	 * Parse the current message.
	 * @param message the message to parse
	 */
	@Override
	public void parse(byte[] message) {
		// The payload starts after the first eight bytes. A message shorter than eight bytes makes
		// copyOfRange throw, and fewer than seven payload bytes makes a later get throw
		// BufferUnderflowException.
		int start = 8;
		
		ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
		
		// The first byte read is the high byte, so bytes 0x12 0x34 give 4660.
		mNap = (buffer.get() & 0xFF) << 8 | buffer.get() & 0xFF;
		mUap = buffer.get() & 0xFF;
		// The four bytes are joined in an int, cast to long, then masked so the result stays
		// unsigned: bytes 0xFF 0x00 0x00 0x01 give 4278190081, not a negative number.
		mLap = (long) ((buffer.get() & 0xFF) << 24 | (buffer.get() & 0xFF) << 16
				| (buffer.get() & 0xFF) << 8 | (buffer.get() & 0xFF)) & 0xFFFFFFFFL;
		
	}
}
