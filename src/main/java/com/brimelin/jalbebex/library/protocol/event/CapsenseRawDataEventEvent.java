package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Event carrying a counted list of raw capsense readings. Each reading is an unsigned 16-bit
 * value.
 */
public class CapsenseRawDataEventEvent extends Event {
    
	private static final long serialVersionUID = 1L;
    public static final String TAG = CapsenseRawDataEventEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.CAPSENSE_RAW_DATA_EVENT;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	
	private int[] mCapsenseRawData;
	
	public CapsenseRawDataEventEvent setCapsenseRawData(int[] capsenseRawData) {
		mCapsenseRawData = capsenseRawData;
		return this;
	}

	public int[] getCapsenseRawData() {
		return mCapsenseRawData;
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
	 * Constructs a CapsenseRawDataEventEvent instance from the byte array
	 * message.
	 * @param message The byte array containing the message content.
	 */
	@SuppressWarnings("unused")
	public CapsenseRawDataEventEvent(byte[] message) {
		parse(message);
	}
	
	/** 
	 * Constructs an empty Capsense Raw Data Event object.
	 */
	@SuppressWarnings("unused")
	public CapsenseRawDataEventEvent() {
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
		// The count is read unsigned, from 0 to 65535. It counts entries, so the payload needs 2 +
		// 2 × count bytes.
		int mCapsenseRawDataLength = (((int)byteBuffer.get() & 0xFF) << 8) | ((int)byteBuffer.get() & 0xFF);
		mCapsenseRawData = new int[mCapsenseRawDataLength];
		for(int i = 0; i < mCapsenseRawDataLength; i++) {
			// Two bytes, most significant first: 0x01 0x00 gives 256. Too few bytes throw
			// BufferUnderflowException after the array field has already been replaced.
			mCapsenseRawData[i] = (((int)byteBuffer.get() & 0xFF) << 8) | ((int)byteBuffer.get() & 0xFF);
		}
	}
}
