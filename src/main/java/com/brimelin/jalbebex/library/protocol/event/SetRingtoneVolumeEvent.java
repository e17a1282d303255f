/*
 * Decodes an event whose payload is an interface-type byte followed by a volume byte, or carries
 * both values set through chained setters. parse reads them strictly in that order from the first
 * two payload bytes.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class SetRingtoneVolumeEvent extends Event {
	
	private static final long serialVersionUID = 1L;

	public static final String TAG = SetRingtoneVolumeEvent.class.getSimpleName();

	// Message constants
	public static final EventEnum MESSAGE_ID = EventEnum.SET_RINGTONE_VOLUME;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	
	private Integer mInterfaceType;
	private Integer mVolume;
	
	public SetRingtoneVolumeEvent setInterfaceType(Integer mInterfaceType) {
		this.mInterfaceType = mInterfaceType;
		return this;
	}
	public Integer getInterfaceType() {
		return mInterfaceType;
	}
	public SetRingtoneVolumeEvent setVolume(Integer mVolume) {
		this.mVolume = mVolume;
		return this;
	}
	public Integer getVolume() {
		return mVolume;
	}
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	// Conveniance constructors
	public SetRingtoneVolumeEvent(byte[] message) {
		parse(message);
	}
	public SetRingtoneVolumeEvent() {
	}

	@Override
	public void parse(byte[] message) {
		// Payload starts after the message header
		int start = 8; 
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length)); 
		mInterfaceType = (int) byteBuffer.get();
		// Like the interface type, the volume is a signed byte cast to int, so 0x0A gives 10 and
		// bytes from 0x80 upward come out negative. A payload under two bytes throws
		// BufferUnderflowException.
		mVolume = (int) byteBuffer.get();
	}
}
