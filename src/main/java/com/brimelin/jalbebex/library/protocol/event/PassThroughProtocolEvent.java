/*
 * Decodes data forwarded through the headset: a two-byte protocol ID, then a two-byte length, then
 * that many data bytes. parse fills both fields in that order. The setters return this for
 * chaining, and setData keeps the caller's array itself, so later changes to it show through
 * getData.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * This notification is sent to the host device with data passed through the headset.
 * The "Protocol ID" parameter indicates the type of the forwarded data. 
 */
public class PassThroughProtocolEvent extends Event {
	private static final long serialVersionUID = 1L;
	public static final String TAG = PassThroughProtocolEvent.class
			.getSimpleName();
	public static final EventEnum MESSAGE_ID = EventEnum.PASS_THROUGH_PROTOCOL;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

	private Integer mProtocolID;


	public PassThroughProtocolEvent setProtocolID(Integer protocolID) {
		mProtocolID = protocolID;
		return this;
	}

	public Integer getProtocolID() {
		return mProtocolID;
	}

	private byte[] mData;


	public PassThroughProtocolEvent setData(byte[] data) {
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

	public PassThroughProtocolEvent(byte[] message){
		parse(message);
	}

	public PassThroughProtocolEvent(){
	}

	@Override
	public void parse(byte[] message) {

		int start = 8; // skip messageid byte and eventnumber
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

		// Unsigned big-endian, from 0 to 65535.
		mProtocolID = ((int)byteBuffer.get() & 0xFF)<<8 | ((int)byteBuffer.get() & 0xFF); 

		// The length is read the same way: with 00 07 00 03 and three more bytes, the protocol ID
		// is 7 and mData holds those three bytes. A length of 0 gives an empty array. A length
		// beyond the remaining bytes throws BufferUnderflowException, and any extra bytes are
		// ignored.
		int mDataLength = ((int)byteBuffer.get() & 0xFF)<<8 | ((int)byteBuffer.get() & 0xFF); 
		mData = new byte[mDataLength];
		for (int i = 0; i < mDataLength; i++) {
			mData[i] = (byte) byteBuffer.get();
		}
	}
}
