package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * This event is the test message sent out the acknowledgement message for a reuquest
 */
public class ManufacturingTestMessageEvent extends Event {
	
	private static final long serialVersionUID = 1L;
	public static final String TAG = ManufacturingTestMessageEvent.class.getSimpleName();
	public static final EventEnum MESSAGE_ID = EventEnum.MANUFACTURING_TEST_MESSAGE;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	
	private byte[] mData;
	/**
	 * 
	 * @param data event payload data
	 * @return
	 */
	public ManufacturingTestMessageEvent setData(byte[] data) {
		this.mData = data;
		return this;
	}
	/**
	 * 
	 * @return event payload data
	 */
	public byte[] getData() {
		return mData;
	}
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	/**
	 * Constructs the event by parsing the given message
	 */
	public ManufacturingTestMessageEvent(byte[] message) {
		parse(message);
	}
	/**
	 * Empty constructor
	 */
	public ManufacturingTestMessageEvent() {
		
	}
	/**
	 * Payload is a two-byte big-endian length followed by that many bytes, so 0x01 0x00 announces
	 * 256 data bytes.
	 */
	@Override
	public void parse(byte[] message) {
		
		int start = 8;
		
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
		
		int mDataLength = ((byteBuffer.get() & 0xff) << 8) | (byteBuffer.get() & 0xff);
		// A zero length yields an empty array. A payload shorter than the announced length throws
		// BufferUnderflowException, and extra trailing bytes are dropped.
		mData = new byte[mDataLength];
		for (int i = 0; i < mDataLength; i++) {
			mData[i] = byteBuffer.get();
		}
	}

}
