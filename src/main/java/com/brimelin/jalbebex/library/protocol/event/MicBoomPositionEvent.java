package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * This params indicates the boom mic position
 */
public class MicBoomPositionEvent extends Event {
	
	private static final long serialVersionUID = 1L;
	public static final String TAG = MicBoomPositionEvent.class.getSimpleName();
	public static final EventEnum MESSAGE_ID = EventEnum.MIC_BOOM_POSITION;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	
	private Integer mOrientation;
	/**
	 * 
	 * @param orientation Possible orientation 0 Boom down 1 Boom up
	 * @return
	 */
	public MicBoomPositionEvent setOrientation(Integer orientation) {
		this.mOrientation = orientation;
		return this;
	}
	/**
	 * 
	 * @return Possible orientation 0 Boom down 1 Boom up
	 */
	public Integer getOrientation() {
		return mOrientation;
	}
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	/**
	 * Constructs the event by parsing the given message
	 */
	public MicBoomPositionEvent(byte[] message) {
		parse(message);
	}
	/**
	 * Empty constructor
	 */
	public MicBoomPositionEvent() {
		
	}
	/**
	 * Only the orientation byte after the 8-byte header is read.
	 */
	@Override
	public void parse(byte[] message) {
		
		int start = 8;
		
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
		
		// The byte is read signed, so 0 and 1 map directly while 0x80 and above become negative.
		// An 8-byte message leaves nothing to read and throws BufferUnderflowException.
		mOrientation = (int) byteBuffer.get();
	}

}
