/*
 * Carries platform specific instrumentation data as an opaque byte array whose length comes from a
 * two-byte prefix. The byte-array constructor parses at once; setData stores the given array
 * itself and returns this for chaining.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * This event carries platform specific instrumentation data.
 */
public class PlatformSpecificInstrumentationDataEvent extends Event {
	private static final long serialVersionUID = 1L;
	public static final String TAG = PlatformSpecificInstrumentationDataEvent.class
			.getSimpleName();
	public static final EventEnum MESSAGE_ID = EventEnum.PLATFORM_SPECIFIC_INSTRUMENTATION_DATA;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

	private byte[] mData;


	public PlatformSpecificInstrumentationDataEvent setData(byte[] data) {
		mData = data;
		return this;
	}

	public byte[] getData() {
		return mData;
	}

	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public PlatformSpecificInstrumentationDataEvent(byte[] message){
		parse(message);
	}

	public PlatformSpecificInstrumentationDataEvent(){
	}

	@Override
	public void parse(byte[] message) {

		int start = 8; // skip messageid byte and eventnumber
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

		// Big-endian unsigned length: 01 00 means 256 data bytes follow. Zero yields an empty
		// array. A length past the end of the message throws BufferUnderflowException, and bytes
		// after the counted ones are ignored.
		int mDataLength = ((int)byteBuffer.get() & 0xFF)<<8 | ((int)byteBuffer.get() & 0xFF); 
		mData = new byte[mDataLength];
		for (int i = 0; i < mDataLength; i++) {
			mData[i] = (byte) byteBuffer.get();
		}
	}
}
