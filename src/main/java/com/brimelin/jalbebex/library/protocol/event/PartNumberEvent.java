/*
 * Decodes a hardware part number from four payload bytes into a Long, or holds one set through the
 * chained setter. The byte-array constructor parses at once and the no-argument constructor leaves
 * it null.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * This notification reports a hardware part number of the headset base.
 */
public class PartNumberEvent extends Event {
	private static final long serialVersionUID = 1L;
	public static final String TAG = PartNumberEvent.class.getSimpleName();
	public static final EventEnum MESSAGE_ID = EventEnum.PART_NUMBER;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

	private Long mPartNumber;

	public PartNumberEvent setPartNumber(Long partNumber) {
		mPartNumber = partNumber;
		return this;
	}

	public Long getPartNumber() {
		return mPartNumber;
	}

	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public PartNumberEvent(byte[] message){
		parse(message);
	}

	public PartNumberEvent(){
	}

	@Override
	public void parse(byte[] message) {

		int start = 8; // skip messageid byte and eventnumber
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

		// Bytes are masked and combined big-endian. The first is widened to long before the 24-bit
		// shift, so a high top byte cannot make the result negative. The value ranges from 0 to
		// 4294967295; for example 00 01 02 03 gives 66051.
		mPartNumber = (((long)byteBuffer.get() & 0xFF)<<24) | ((int)byteBuffer.get() & 0xFF)<<16 | ((int)byteBuffer.get() & 0xFF)<<8 | ((int)byteBuffer.get() & 0xFF); 

	}
}
