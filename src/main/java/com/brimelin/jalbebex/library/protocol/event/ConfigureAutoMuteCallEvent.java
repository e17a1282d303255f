package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * The Configure Auto Mute Call event tells whether the Auto Mute Call Feature
 * is enabled.
 * 
 * True if the Auto Mute Call Feature is enabled.
 */
public class ConfigureAutoMuteCallEvent extends Event {

	private static final long serialVersionUID = 1L;
	public static final String TAG = ConfigureAutoMuteCallEvent.class
			.getSimpleName();
	public static final EventEnum MESSAGE_ID = EventEnum.CONFIGURE_AUTO_MUTE_CALL;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

	/**
	 * Null until it is set or parsed, so unboxing it before then throws NullPointerException.
	 */
	private Boolean mAutoMuteCall;

	/**
	 * Returns this so calls can be chained.
	 */
	public ConfigureAutoMuteCallEvent setAutoMuteCall(Boolean autoMuteCall) {
		mAutoMuteCall = autoMuteCall;
		return this;
	}

	public Boolean getAutoMuteCall() {
		return mAutoMuteCall;
	}

	/**
	 * Returns the BladeRunner MessageID enum value.
	 * 
	 * @return the BladeRunner MessageID enum value.
	 */
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/**
	 * Constructs a ConfigureAutoMuteCallEvent instance from the byte array
	 * message.
	 * 
	 * @param message
	 *            The byte array containing the message content.
	 */
	@SuppressWarnings("unused")
	public ConfigureAutoMuteCallEvent(byte[] message) {
		parse(message);
	}

	/**
	 * Constructs an empty Configure Auto Mute Call object.
	 */
	@SuppressWarnings("unused")
	public ConfigureAutoMuteCallEvent() {
	}

	/**
	 * Parses the byte array message and fills in the fields corresponding to
	 * the data received.
	 * 
	 * @param message
	 *            The byte array containing the message content.
	 */
	@Override
	public void parse(byte[] message) {
		// The payload starts at byte 8. A message shorter than 8 bytes makes copyOfRange throw.
		final int start = 8;

		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message,
				start, message.length));
		// Only the first payload byte is read, and MessageUtility.byteToBoolean maps it to the
		// flag. Later bytes are ignored, and an empty payload throws BufferUnderflowException.
		mAutoMuteCall = MessageUtility.byteToBoolean(byteBuffer.get());
	}
}
