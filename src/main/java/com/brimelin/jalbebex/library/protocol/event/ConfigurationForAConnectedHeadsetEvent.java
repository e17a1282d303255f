package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Event carrying a single configuration byte for a connected headset. mConfiguration is null until
 * it is set or parsed.
 */
public class ConfigurationForAConnectedHeadsetEvent extends Event {
    
	private static final long serialVersionUID = 1L;
    public static final String TAG = ConfigurationForAConnectedHeadsetEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.CONFIGURATION_FOR_A_CONNECTED_HEADSET;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	
	private Integer mConfiguration;
	
	public ConfigurationForAConnectedHeadsetEvent setConfiguration(Integer configuration) {
		mConfiguration = configuration;
		return this;
	}

	public Integer getConfiguration() {
		return mConfiguration;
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
	 * Constructs a ConfigurationForAConnectedHeadsetEvent instance from the byte array
	 * message.
	 * @param message The byte array containing the message content.
	 */
	@SuppressWarnings("unused")
	public ConfigurationForAConnectedHeadsetEvent(byte[] message) {
		parse(message);
	}
	
	/** 
	 * Constructs an empty Configuration For A Connected Headset object.
	 */
	@SuppressWarnings("unused")
	public ConfigurationForAConnectedHeadsetEvent() {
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
		// One byte read signed, so 0x80 gives -128. Further bytes are ignored, and an empty
		// payload throws BufferUnderflowException.
		mConfiguration = (int)byteBuffer.get();
	}
}
