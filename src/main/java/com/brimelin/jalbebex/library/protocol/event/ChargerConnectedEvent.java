package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Event with no payload fields. It is identified only by its message id.
 */
public class ChargerConnectedEvent extends Event {
    
	private static final long serialVersionUID = 1L;
    public static final String TAG = ChargerConnectedEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.CHARGER_CONNECTED;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	

	/**
     * Returns the BladeRunner MessageID enum value.
     * @return the BladeRunner MessageID enum value.
     */
    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }
	
	/**
	 * Constructs a ChargerConnectedEvent instance from the byte array
	 * message.
	 * @param message The byte array containing the message content.
	 */
	@SuppressWarnings("unused")
	public ChargerConnectedEvent(byte[] message) {
		parse(message);
	}
	
	/** 
	 * Constructs an empty Charger Connected object.
	 */
	@SuppressWarnings("unused")
	public ChargerConnectedEvent() {
	}
	
	/**
	 * Parses the byte array message; this event carries no payload fields.
	 * @param message The byte array containing the message content.
	 */
	@Override
	public void parse(byte[] message) {
		final int start = 8;
	
		// The wrapped buffer is discarded. A null message, or one shorter than 8 bytes, still
		// makes this line throw.
		ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
	}
}
