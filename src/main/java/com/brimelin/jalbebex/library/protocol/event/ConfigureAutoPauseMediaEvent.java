package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Event telling whether the Auto Pause Media setting is on. The flag is null until it is set or
 * parsed.
 */
public class ConfigureAutoPauseMediaEvent extends Event {
    
	private static final long serialVersionUID = 1L;
    public static final String TAG = ConfigureAutoPauseMediaEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.CONFIGURE_AUTO_PAUSE_MEDIA;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	
	private Boolean mAutoPauseMedia;
	
	/**
	 * Returns this so calls can be chained.
	 */
	public ConfigureAutoPauseMediaEvent setAutoPauseMedia(Boolean autoPauseMedia) {
		mAutoPauseMedia = autoPauseMedia;
		return this;
	}

	public Boolean getAutoPauseMedia() {
		return mAutoPauseMedia;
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
	 * Constructs a ConfigureAutoPauseMediaEvent instance from the byte array
	 * message.
	 * @param message The byte array containing the message content.
	 */
	@SuppressWarnings("unused")
	public ConfigureAutoPauseMediaEvent(byte[] message) {
		parse(message);
	}
	
	/** 
	 * Constructs an empty Configure Auto Pause Media object.
	 */
	@SuppressWarnings("unused")
	public ConfigureAutoPauseMediaEvent() {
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
		// flag. An empty payload throws BufferUnderflowException.
		mAutoPauseMedia = MessageUtility.byteToBoolean(byteBuffer.get());
	}
}
