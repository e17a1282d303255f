package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * The Configure Auto Lock Call Button event tells whether the Auto Lock Call
 * Button Feature is enabled.
 *
 * True if the Auto Lock Call Button Feature is enabled.
 */
public class ConfigureAutoLockCallButtonEvent extends Event {
    
	private static final long serialVersionUID = 1L;
    public static final String TAG = ConfigureAutoLockCallButtonEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.CONFIGURE_AUTO_LOCK_CALL_BUTTON;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	
	/**
	 * Null until it is set or parsed, so unboxing it before then throws NullPointerException.
	 */
	private Boolean mAutoLockCallButton;
	
	/**
	 * Returns this so calls can be chained.
	 */
	public ConfigureAutoLockCallButtonEvent setAutoLockCallButton(Boolean autoLockCallButton) {
		mAutoLockCallButton = autoLockCallButton;
		return this;
	}

	public Boolean getAutoLockCallButton() {
		return mAutoLockCallButton;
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
	 * Constructs a ConfigureAutoLockCallButtonEvent instance from the byte array
	 * message.
	 * @param message The byte array containing the message content.
	 */
	@SuppressWarnings("unused")
	public ConfigureAutoLockCallButtonEvent(byte[] message) {
		parse(message);
	}
	
	/** 
	 * Constructs an empty Configure Auto Lock Call Button object.
	 */
	@SuppressWarnings("unused")
	public ConfigureAutoLockCallButtonEvent() {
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
		// Only the first payload byte is read, and MessageUtility.byteToBoolean maps it to the
		// flag. Later bytes are ignored, and an empty payload throws BufferUnderflowException.
		mAutoLockCallButton = MessageUtility.byteToBoolean(byteBuffer.get());
	}
}
