/*
 * Decodes a periodic test event: an eight-byte time value, then a two-byte length and that many
 * bytes. parse reads them in that order and overwrites both fields. The setters return this for
 * chaining, and setByteArray stores the given array without copying.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * This notification informs of a periodic test event.
 */
public class PeriodicTestEventEvent extends Event {
	private static final long serialVersionUID = 1L;
	public static final String TAG = PeriodicTestEventEvent.class
			.getSimpleName();
	public static final EventEnum MESSAGE_ID = EventEnum.PERIODIC_TEST_EVENT;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

	private Long mTime;


	public PeriodicTestEventEvent setTime(Long time) {
		mTime = time;
		return this;
	}

	public Long getTime() {
		return mTime;
	}

	private byte[] mByteArray;


	public PeriodicTestEventEvent setByteArray(byte[] byteArray) {
		mByteArray = byteArray;
		return this;
	}

	public byte[] getByteArray() {
		return mByteArray;
	}

	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public PeriodicTestEventEvent(byte[] message){
		parse(message);
	}

	public PeriodicTestEventEvent(){
	}

	@Override
	public void parse(byte[] message) {

		int start = 8; // skip messageid byte and eventnumber
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

		// ByteBuffer defaults to big-endian, so the 8 bytes form a signed long, most significant
		// byte first.
		mTime = byteBuffer.getLong(); 

		// Unsigned length from 0 to 65535; for example 00 02 gives 2. If fewer bytes remain than
		// it names, get throws BufferUnderflowException.
		int mByteArrayLength = ((int)byteBuffer.get() & 0xFF)<<8 | ((int)byteBuffer.get() & 0xFF); 
		mByteArray = new byte[mByteArrayLength];
		for (int i = 0; i < mByteArrayLength; i++) {
			mByteArray[i] = (byte) byteBuffer.get();
		}
	}
}
