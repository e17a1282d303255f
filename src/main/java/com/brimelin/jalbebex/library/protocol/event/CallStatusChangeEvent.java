package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * The Call Status Change event reports the state of a call on the headset,
 * together with the number involved.
 */
public class CallStatusChangeEvent extends Event {
    
	private static final long serialVersionUID = 1L;
    public static final String TAG = CallStatusChangeEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.CALL_STATUS_CHANGE;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	
	/**
	 * Null until it is set or parsed.
	 */
	private Integer mState;
	private String mNumber;
	
	public CallStatusChangeEvent setState(Integer state) {
		mState = state;
		return this;
	}

	public Integer getState() {
		return mState;
	}
	
	public CallStatusChangeEvent setNumber(String number) {
		mNumber = number;
		return this;
	}

	public String getNumber() {
		return mNumber;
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
	 * Constructs a CallStatusChangeEvent instance from the byte array
	 * message.
	 * @param message The byte array containing the message content.
	 */
	@SuppressWarnings("unused")
	public CallStatusChangeEvent(byte[] message) {
		parse(message);
	}
	
	/** 
	 * Constructs an empty Call Status Change object.
	 */
	@SuppressWarnings("unused")
	public CallStatusChangeEvent() {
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
		// The state is one byte read signed, so 0x80 gives -128.
		mState = (int)byteBuffer.get();
		// This is a character count, read unsigned. Each character takes two big-endian bytes, so
		// a count of 5 consumes 10 bytes. A count of 0 gives an empty string.
		int mNumberLength = (((int)byteBuffer.get() & 0xFF) << 8) | ((int)byteBuffer.get() & 0xFF);
		StringBuffer mNumberStringBuffer = new StringBuffer();
		for(int i = 0; i < mNumberLength; i++) {
			// A count larger than the remaining payload throws BufferUnderflowException. mState is
			// left set and mNumber is left unchanged.
			mNumberStringBuffer.append(byteBuffer.getChar());
		}
		mNumber = mNumberStringBuffer.toString();
	}
}
