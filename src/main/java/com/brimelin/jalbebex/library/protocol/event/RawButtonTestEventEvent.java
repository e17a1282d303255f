/*
 * Reports the raw button state as a two-byte value read after the 8-byte header, or holds a value
 * set through the chained setter. The byte-array constructor parses at once.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * This notification reports the state of the Raw Buttons on the product.
 */
public class RawButtonTestEventEvent extends Event {
	private static final long serialVersionUID = 1L;
	public static final String TAG = RawButtonTestEventEvent.class
			.getSimpleName();
	public static final EventEnum MESSAGE_ID = EventEnum.RAW_BUTTON_TEST_EVENT;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

	private Integer mButton;

	public RawButtonTestEventEvent setButton(Integer button) {
		mButton = button;
		return this;
	}

	public Integer getButton() {
		return mButton;
	}

	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public RawButtonTestEventEvent(byte[] message){
		parse(message);
	}

	public RawButtonTestEventEvent(){
	}

	@Override
	public void parse(byte[] message) {

		int start = 8; // skip messageid byte and eventnumber
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

		// getShort reads big-endian and signed, so 00 10 gives 16 but FF FE gives -2. Fewer than
		// two payload bytes throw BufferUnderflowException.
		mButton = (int)byteBuffer.getShort(); 

	}
}
