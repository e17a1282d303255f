package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Event carrying a key address and a counted list of 16-bit key parameters.
 */
public class BluetoothDSPStatusChangedLongEvent extends Event {
    
	private static final long serialVersionUID = 1L;
    public static final String TAG = BluetoothDSPStatusChangedLongEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.BLUETOOTH_DSP_STATUS_CHANGED_LONG;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	
	private Integer mKeyAddr;
	private int[] mKeyParameter;
	
	public BluetoothDSPStatusChangedLongEvent setKeyAddr(Integer keyAddr) {
		mKeyAddr = keyAddr;
		return this;
	}

	public Integer getKeyAddr() {
		return mKeyAddr;
	}
	
	public BluetoothDSPStatusChangedLongEvent setKeyParameter(int[] keyParameter) {
		mKeyParameter = keyParameter;
		return this;
	}

	public int[] getKeyParameter() {
		return mKeyParameter;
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
	 * Constructs a BluetoothDSPStatusChangedLongEvent instance from the byte array
	 * message.
	 * @param message The byte array containing the message content.
	 */
	@SuppressWarnings("unused")
	public BluetoothDSPStatusChangedLongEvent(byte[] message) {
		parse(message);
	}
	
	/** 
	 * Constructs an empty Bluetooth DSP Status Changed Long object.
	 */
	@SuppressWarnings("unused")
	public BluetoothDSPStatusChangedLongEvent() {
	}
	
	/**
	 * Parses the byte array message and fills in the fields corresponding to
	 * the data received.
	 * @param message The byte array containing the message content.
	 */
	@Override
	public void parse(byte[] message) {
		// The payload starts at byte 8. A message shorter than 8 bytes makes copyOfRange throw.
		final int start = 8;
	
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
		// The address is a signed short: 0x80 0x00 gives -32768.
		mKeyAddr = (int)byteBuffer.getShort();
		// The entry count is read unsigned. Each entry takes two bytes, so a count of 4 needs 8
		// more bytes. A count of 0 yields an empty array.
		int mKeyParameterLength = (((int)byteBuffer.get() & 0xFF) << 8) | ((int)byteBuffer.get() & 0xFF);
		mKeyParameter = new int[mKeyParameterLength];
		for(int i = 0; i < mKeyParameterLength; i++) {
			// Entries are read unsigned, unlike the address: 0xFF 0xFF gives 65535.
			mKeyParameter[i] = (((int)byteBuffer.get() & 0xFF) << 8) | ((int)byteBuffer.get() & 0xFF);
		}
	}
}
