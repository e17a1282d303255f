package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Event describing a Bluetooth connection. Every field is null until it is set or filled in by
 * parse.
 */
public class BluetoothConnectionEvent extends Event {
    
	private static final long serialVersionUID = 1L;
    public static final String TAG = BluetoothConnectionEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.BLUETOOTH_CONNECTION;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	
	private Integer mConnectionOffset;
	private Integer mNap;
	private Integer mUap;
	private Long mLap;
	private Integer mPriority;
	private String mProductname;
	
	/**
	 * Setters return this so calls can be chained.
	 */
	public BluetoothConnectionEvent setConnectionOffset(Integer connectionOffset) {
		mConnectionOffset = connectionOffset;
		return this;
	}

	public Integer getConnectionOffset() {
		return mConnectionOffset;
	}
	
	public BluetoothConnectionEvent setNap(Integer nap) {
		mNap = nap;
		return this;
	}

	public Integer getNap() {
		return mNap;
	}
	
	public BluetoothConnectionEvent setUap(Integer uap) {
		mUap = uap;
		return this;
	}

	public Integer getUap() {
		return mUap;
	}
	
	public BluetoothConnectionEvent setLap(Long lap) {
		mLap = lap;
		return this;
	}

	public Long getLap() {
		return mLap;
	}
	
	public BluetoothConnectionEvent setPriority(Integer priority) {
		mPriority = priority;
		return this;
	}

	public Integer getPriority() {
		return mPriority;
	}
	
	public BluetoothConnectionEvent setProductname(String productname) {
		mProductname = productname;
		return this;
	}

	public String getProductname() {
		return mProductname;
	}

	/**
     * Returns the BladeRunner MessageID enum value.
     * @return the BladeRunner MessageID enum value.
     */
    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }
	
	/**
	 * Constructs a BluetoothConnectionEvent instance from the byte array
	 * message.
	 * @param message The byte array containing the message content.
	 */
	@SuppressWarnings("unused")
	public BluetoothConnectionEvent(byte[] message) {
		parse(message);
	}
	
	/** 
	 * Constructs an empty Bluetooth Connection object.
	 */
	@SuppressWarnings("unused")
	public BluetoothConnectionEvent() {
	}
	
	/**
	 * Parses the byte array message and fills in the fields corresponding to
	 * the data received.
	 * @param message The byte array containing the message content.
	 */
	@Override
	public void parse(byte[] message) {
		// The payload starts at byte 8. A message shorter than 8 bytes makes copyOfRange throw. A
		// payload that runs out part-way throws BufferUnderflowException, and the fields read
		// before that point stay assigned.
		final int start = 8;
	
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
		// Two bytes, most significant first, read unsigned: 0x01 0x2C gives 300.
		mConnectionOffset = (((int)byteBuffer.get() & 0xFF) << 8) | ((int)byteBuffer.get() & 0xFF);
		mNap = (((int)byteBuffer.get() & 0xFF) << 8) | ((int)byteBuffer.get() & 0xFF);
		// A single byte read unsigned, so 0xFF becomes 255.
		mUap = byteBuffer.get() & 0xFF;
		// Four bytes, most significant first: 00 12 34 56 gives 0x123456.
		mLap = (((long)byteBuffer.get() & 0xFF) << 24) | (((int)byteBuffer.get() & 0xFF) << 16) | (((int)byteBuffer.get() & 0xFF) << 8) | ((int)byteBuffer.get() & 0xFF);
		mPriority = (int)byteBuffer.get();
		// The length counts characters, not bytes. Each getChar consumes two bytes, so a length of
		// 3 reads 6 bytes.
		int mProductnameLength = (((int)byteBuffer.get() & 0xFF) << 8) | ((int)byteBuffer.get() & 0xFF);
		StringBuffer mProductnameStringBuffer = new StringBuffer();
		for(int i = 0; i < mProductnameLength; i++) {
			mProductnameStringBuffer.append(byteBuffer.getChar());
		}
		mProductname = mProductnameStringBuffer.toString();
	}
}
