package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Event carrying a DSP status message id and four parameters, each read as a 16-bit value. Fields
 * are null until they are set or parsed.
 */
public class BluetoothDSPStatusChangedEvent extends Event {
    
	private static final long serialVersionUID = 1L;
    public static final String TAG = BluetoothDSPStatusChangedEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.BLUETOOTH_DSP_STATUS_CHANGED;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	
	private Integer mMessageId;
	private Integer mParameterA;
	private Integer mParameterB;
	private Integer mParameterC;
	private Integer mParameterD;
	
	public BluetoothDSPStatusChangedEvent setMessageId(Integer messageId) {
		mMessageId = messageId;
		return this;
	}

	public Integer getMessageId() {
		return mMessageId;
	}
	
	public BluetoothDSPStatusChangedEvent setParameterA(Integer parameterA) {
		mParameterA = parameterA;
		return this;
	}

	public Integer getParameterA() {
		return mParameterA;
	}
	
	public BluetoothDSPStatusChangedEvent setParameterB(Integer parameterB) {
		mParameterB = parameterB;
		return this;
	}

	public Integer getParameterB() {
		return mParameterB;
	}
	
	public BluetoothDSPStatusChangedEvent setParameterC(Integer parameterC) {
		mParameterC = parameterC;
		return this;
	}

	public Integer getParameterC() {
		return mParameterC;
	}
	
	public BluetoothDSPStatusChangedEvent setParameterD(Integer parameterD) {
		mParameterD = parameterD;
		return this;
	}

	public Integer getParameterD() {
		return mParameterD;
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
	 * Constructs a BluetoothDSPStatusChangedEvent instance from the byte array
	 * message.
	 * @param message The byte array containing the message content.
	 */
	@SuppressWarnings("unused")
	public BluetoothDSPStatusChangedEvent(byte[] message) {
		parse(message);
	}
	
	/** 
	 * Constructs an empty Bluetooth DSP Status Changed object.
	 */
	@SuppressWarnings("unused")
	public BluetoothDSPStatusChangedEvent() {
	}
	
	/**
	 * Parses the byte array message and fills in the fields corresponding to
	 * the data received.
	 * @param message The byte array containing the message content.
	 */
	@Override
	public void parse(byte[] message) {
		// The payload starts at byte 8 and needs ten bytes: five shorts of two bytes each. A
		// shorter payload throws BufferUnderflowException, and the earlier fields stay assigned.
		final int start = 8;
	
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
		// getShort reads big-endian and signed. 0xFF 0xFF gives -1 rather than 65535, so values
		// range from -32768 to 32767.
		mMessageId = (int)byteBuffer.getShort();
		mParameterA = (int)byteBuffer.getShort();
		mParameterB = (int)byteBuffer.getShort();
		mParameterC = (int)byteBuffer.getShort();
		mParameterD = (int)byteBuffer.getShort();
	}
}
