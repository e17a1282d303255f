/*
 * Decodes a settings reply that describes a connection: its offset, the Bluetooth address parts, a
 * priority and a product name. The two-argument constructor stores the id through the parent, then
 * parses the bytes into the fields in wire order. The empty constructor uses id -1 and leaves
 * every field null, to be filled by the chained setters.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class BluetoothConnectionResponse extends SettingsResponse {
	private static final long serialVersionUID = 1L;
	
	public static final String TAG = BluetoothConnectionRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.BLUETOOTH_CONNECTION;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;
	
	/** Connection offset. */
	private Integer mConnectionOffset;
	
	public BluetoothConnectionResponse setConnectionOffset(Integer connectionOffset)  {
		mConnectionOffset = connectionOffset;
		
		return this;
	}
	
	public Integer getConnectionOffset() {
		return mConnectionOffset;
	}
	
	/** (U) BT NAP. */
	private Integer mNap;
	
	public BluetoothConnectionResponse setNap(Integer nap)  {
		mNap = nap;
		
		return this;
	}
	
	public Integer getNap() {
		return mNap;
	}
	
	/** (U) BT UAP. */
	private Integer mUap;
	
	public BluetoothConnectionResponse setUap(Integer uap)  {
		mUap = uap;
		
		return this;
	}
	
	public Integer getUap() {
		return mUap;
	}
	
	/** (U) BT LAP. */
	private Long mLap;
	
	public BluetoothConnectionResponse setLap(Long lap)  {
		mLap = lap;
		
		return this;
	}
	
	public Long getLap() {
		return mLap;
	}
	
	/** (U) Priority. */
	private Integer mPriority;
	
	public BluetoothConnectionResponse setPriority(Integer priority)  {
		mPriority = priority;
		
		return this;
	}
	
	public Integer getPriority() {
		return mPriority;
	}
	
	/** (S) Product name. */
	private String mProductname;
	
	public BluetoothConnectionResponse setProductname(String productname)  {
		mProductname = productname;
		
		return this;
	}
	
	public String getProductname() {
		return mProductname;
	}
	
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	
	/**
	 * Instantiates a new {@link BluetoothConnectionResponse}.
	 * @param internalId Internal identifier
	 * @param message the message to parse
	 */
	public BluetoothConnectionResponse(int internalId, byte[] message) {
		super(internalId);
		
		parse(message);
	}
	
	/**
	 * Instantiates a new {@link BluetoothConnectionResponse}. Create an empty instance.
	 */
	public BluetoothConnectionResponse() {
		super(-1);
	}

	/**
	 * Parse the current message.
	 * @param message the message to parse
	 */
	@Override
	public void parse(byte[] message) {
		// The first eight bytes are skipped. Each later read must find its bytes or ByteBuffer
		// throws BufferUnderflowException, so the payload needs at least 12 bytes plus two for
		// each name character.
		int start = 8;
		int length;
		
		ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
		
		// Fields are read strictly in wire order, and two-byte values are big-endian: bytes 0x00
		// 0x05 give an offset of 5.
		mConnectionOffset = (buffer.get() & 0xFF) << 8 | buffer.get() & 0xFF;
		mNap = (buffer.get() & 0xFF) << 8 | buffer.get() & 0xFF;
		mUap = buffer.get() & 0xFF;
		// Masking after the cast keeps the four-byte value unsigned, so a leading 0x80 byte yields
		// 2147483648 rather than a negative long.
		mLap = (long) ((buffer.get() & 0xFF) << 24 | (buffer.get() & 0xFF) << 16
				| (buffer.get() & 0xFF) << 8 | (buffer.get() & 0xFF)) & 0xFFFFFFFFL;
		// Unlike the other fields, this byte stays signed, so 0xFF reads as -1.
		mPriority = (int) buffer.get();
		
		// The name length counts characters, not bytes. Each getChar consumes two big-endian
		// bytes, so a length of 3 reads six bytes, and a length of 0 gives an empty string.
		length = (buffer.get() & 0xFF) << 8 | (buffer.get() & 0xFF);
		StringBuffer mProductnameStringBuffer = new StringBuffer();
		for (int i = 0; i < length; i++) {
			mProductnameStringBuffer.append(buffer.getChar());
		}
		mProductname = mProductnameStringBuffer.toString();
		
	}
}
