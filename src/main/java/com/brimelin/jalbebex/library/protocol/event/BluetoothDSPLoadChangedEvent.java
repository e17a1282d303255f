package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * The Bluetooth DSP Load Changed event tells whether the BladeRunner software
 * downloads and installs a new Bluetooth DSP image and configuration.
 *
 * true - If True, then the image and configuration will be downloaded and installed.
 * If False, no changes will be made to the current Bluetooth DSP image and 
 * configuration.
 */
public class BluetoothDSPLoadChangedEvent extends Event {
    
	private static final long serialVersionUID = 1L;
    public static final String TAG = BluetoothDSPLoadChangedEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.BLUETOOTH_DSP_LOAD_CHANGED;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	
	/**
	 * Null until it is set or parsed, so unboxing it before then throws NullPointerException.
	 */
	private Boolean mLoad;
	
	/**
	 * Returns this so calls can be chained.
	 */
	public BluetoothDSPLoadChangedEvent setLoad(Boolean load) {
		mLoad = load;
		return this;
	}

	public Boolean getLoad() {
		return mLoad;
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
	 * Constructs a BluetoothDSPLoadChangedEvent instance from the byte array
	 * message.
	 * @param message The byte array containing the message content.
	 */
	@SuppressWarnings("unused")
	public BluetoothDSPLoadChangedEvent(byte[] message) {
		parse(message);
	}
	
	/** 
	 * Constructs an empty Bluetooth DSP Load Changed object.
	 */
	@SuppressWarnings("unused")
	public BluetoothDSPLoadChangedEvent() {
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
		// Only the first payload byte is read, and any bytes after it are ignored. An empty
		// payload throws BufferUnderflowException.
		mLoad = MessageUtility.byteToBoolean(byteBuffer.get());
	}
}
