/*
 * Decodes an event whose payload is one byte into an Integer orientation, or carries one set
 * through the chained setter. The byte-array constructor runs parse immediately, and the empty
 * constructor leaves the orientation null until setOrientation is called.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class SetVolumeControlOrientationEvent extends Event {
	
	private static final long serialVersionUID = 1L;

	public static final String TAG = SetVolumeControlOrientationEvent.class.getSimpleName();

	// Message constants
	public static final EventEnum MESSAGE_ID = EventEnum.SET_VOLUME_CONTROL_ORIENTATION;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	
	private Integer mOrientation;
	
	public SetVolumeControlOrientationEvent setOrientation(Integer mOrientation) {
		this.mOrientation = mOrientation;
		return this;
	}
	public Integer getOrientation() {
		return mOrientation;
	}
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	// Conveniance constructors
	public SetVolumeControlOrientationEvent(byte[] message) {
		parse(message);
	}
	public SetVolumeControlOrientationEvent() {
	}

	@Override
	public void parse(byte[] message) {
		// Payload starts after the message header
		int start = 8; 
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length)); 
		// The value is sign-extended from a byte, so 0x01 gives 1 and 0xFF gives -1. An empty
		// payload, meaning a message of exactly eight bytes, throws BufferUnderflowException.
		mOrientation = (int) byteBuffer.get();
	}
}
