/*
 * Decodes the event queue size change count from a two-byte payload, or holds a count set through
 * the chained setter. The byte-array constructor parses at once and the empty one leaves the count
 * null.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * This notification informs of the current Blade Runner event queue size changes.
 */
public class NumberOfEventsChangedEvent extends Event {
	private static final long serialVersionUID = 1L;
	public static final String TAG = NumberOfEventsChangedEvent.class
			.getSimpleName();
	public static final EventEnum MESSAGE_ID = EventEnum.NUMBER_OF_EVENTS_CHANGED;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

	private Integer mNumberOfEvents;

	public NumberOfEventsChangedEvent setNumberOfEvents(Integer numberOfEvents) {
		mNumberOfEvents = numberOfEvents;
		return this;
	}

	public Integer getNumberOfEvents() {
		return mNumberOfEvents;
	}

	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public NumberOfEventsChangedEvent(byte[] message){
		parse(message);
	}

	public NumberOfEventsChangedEvent(){
	}

	@Override
	public void parse(byte[] message) {

		int start = 8; // skip messageid byte and eventnumber
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

		// Both bytes are masked with 0xFF and combined big-endian, so the result is unsigned from
		// 0 to 65535; for example 0x01 0x2C gives 256 + 44 = 300. Fewer than two payload bytes
		// throw BufferUnderflowException.
		mNumberOfEvents = ((int)byteBuffer.get() & 0xFF)<<8 | ((int)byteBuffer.get() & 0xFF); 

	}
}
