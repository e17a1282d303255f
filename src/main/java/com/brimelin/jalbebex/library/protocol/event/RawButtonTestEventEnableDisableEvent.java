/*
 * Reports whether raw button line status reports are enabled, converting the single payload byte
 * with MessageUtility.byteToBoolean. The field is null after the no-argument constructor until
 * setRawButtonEventEnable or parse assigns it. The setter returns this so calls can be chained.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * This event reports whether the raw button line status change report is enabled. 
 */
public class RawButtonTestEventEnableDisableEvent extends Event {
	private static final long serialVersionUID = 1L;
	public static final String TAG = RawButtonTestEventEnableDisableEvent.class
			.getSimpleName();
	public static final EventEnum MESSAGE_ID = EventEnum.RAW_BUTTONTEST_EVENT_ENABLE_DISABLE;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

	private Boolean mRawButtonEventEnable;

	public RawButtonTestEventEnableDisableEvent setRawButtonEventEnable(Boolean rawButtonEventEnable) {
		mRawButtonEventEnable = rawButtonEventEnable;
		return this;
	}

	public Boolean getRawButtonEventEnable() {
		return mRawButtonEventEnable;
	}

	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public RawButtonTestEventEnableDisableEvent(byte[] message){
		parse(message);
	}

	public RawButtonTestEventEnableDisableEvent(){
	}

	@Override
	public void parse(byte[] message) {

		int start = 8; // skip messageid byte and eventnumber
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

		// Only one byte is consumed. A message of exactly 8 bytes has no payload and get throws
		// BufferUnderflowException, while one shorter than 8 fails earlier in copyOfRange.
		mRawButtonEventEnable = MessageUtility.byteToBoolean(byteBuffer.get()); 

	}
}
