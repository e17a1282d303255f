package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * This message is sent by System SW module to Audio front-end as a consequence of Headset connection to the phone and with a change in Headset Availability state.
 */
public class HeadsetAvailableEvent extends Event {
	
	private static final long serialVersionUID = 1L;
	public static final String TAG = HeadsetAvailableEvent.class.getSimpleName();
	public static final EventEnum MESSAGE_ID = EventEnum.HEADSET_AVAILABLE;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	
	private Boolean mState;
	/**
	 * 
	 * @param state State of headset availability. 0x00 - not available, 0x01 - available.
	 * @return
	 */
	public HeadsetAvailableEvent setState(Boolean state) {
		this.mState = state;
		return this;
	}
	/**
	 * 
	 * @return State of headset availability. 0x00 - not available, 0x01 - available.
	 */
	public Boolean getState() {
		return mState;
	}
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	/**
	 * Constructs the event by parsing the given message
	 */
	public HeadsetAvailableEvent(byte[] message) {
		// Parsing runs in the constructor, so a null or short message throws here.
		parse(message);
	}
	/**
	 * Empty constructor
	 */
	public HeadsetAvailableEvent() {
		
	}
	/**
	 * Only the single byte after the 8-byte header is read; anything after it is ignored.
	 */
	@Override
	public void parse(byte[] message) {
		
		int start = 8;
		
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
		
		// Conversion of the state byte is left to MessageUtility.byteToBoolean. A message of
		// exactly 8 bytes leaves nothing to read and throws BufferUnderflowException.
		mState = MessageUtility.byteToBoolean(byteBuffer.get());
	}

}
