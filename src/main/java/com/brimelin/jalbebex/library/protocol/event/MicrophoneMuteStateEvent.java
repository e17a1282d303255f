package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * This message is sent by System SW module to Application Control and Audio SW module as a consequence of Headset connection to the phone, or change in Headset mic state.
 */
public class MicrophoneMuteStateEvent extends Event {
	
	private static final long serialVersionUID = 1L;
	public static final String TAG = MicrophoneMuteStateEvent.class.getSimpleName();
	public static final EventEnum MESSAGE_ID = EventEnum.MICROPHONE_MUTE_STATE;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	
	private Boolean mState;
	/**
	 * 
	 * @param state State of headset microphone: 0x00 mic is not muted 0x01: mic is muted
	 * @return
	 */
	public MicrophoneMuteStateEvent setState(Boolean state) {
		this.mState = state;
		return this;
	}
	/**
	 * 
	 * @return State of headset microphone: 0x00 mic is not muted 0x01: mic is muted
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
	public MicrophoneMuteStateEvent(byte[] message) {
		// Parsing runs in the constructor, so null or short input throws and no event is returned.
		parse(message);
	}
	/**
	 * Empty constructor
	 */
	public MicrophoneMuteStateEvent() {
		
	}
	/**
	 * Only the one state byte after the 8-byte header is read; later bytes are ignored.
	 */
	@Override
	public void parse(byte[] message) {
		
		int start = 8;
		
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
		
		// How the byte maps to true or false is up to MessageUtility.byteToBoolean. A message of
		// exactly 8 bytes throws BufferUnderflowException here.
		mState = MessageUtility.byteToBoolean(byteBuffer.get());
	}

}
