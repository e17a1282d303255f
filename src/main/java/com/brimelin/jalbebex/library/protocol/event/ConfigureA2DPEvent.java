package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * The Configure A2DP event tells whether media audio is streamed over A2DP
 * during a call instead of being mixed with call audio in software.
 */
public class ConfigureA2DPEvent extends Event {
    
	private static final long serialVersionUID = 1L;
    public static final String TAG = ConfigureA2DPEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.CONFIGURE_A2DP;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	
	/**
	 * Null until it is set or parsed, so unboxing it before then throws NullPointerException.
	 */
	private Boolean mEnable;
	
	/**
	 * Returns this so calls can be chained.
	 */
	public ConfigureA2DPEvent setEnable(Boolean enable) {
		mEnable = enable;
		return this;
	}

	public Boolean getEnable() {
		return mEnable;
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
	 * Constructs a ConfigureA2DPEvent instance from the byte array
	 * message.
	 * @param message The byte array containing the message content.
	 */
	@SuppressWarnings("unused")
	public ConfigureA2DPEvent(byte[] message) {
		parse(message);
	}
	
	/** 
	 * Constructs an empty Configure A2DP object.
	 */
	@SuppressWarnings("unused")
	public ConfigureA2DPEvent() {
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
		mEnable = MessageUtility.byteToBoolean(byteBuffer.get());
	}
}
