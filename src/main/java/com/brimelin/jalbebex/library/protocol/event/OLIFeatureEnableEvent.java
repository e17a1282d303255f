/*
 * Holds the OLI feature enable status as an Integer read from one payload byte, with no conversion
 * to a boolean. setOLIEnable returns this for chaining, and the byte-array constructor parses
 * during construction.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * This notification informs of the current status 
 * of the OLI (Off Line Indication) feature 
 */
public class OLIFeatureEnableEvent extends Event {
	private static final long serialVersionUID = 1L;
	public static final String TAG = OLIFeatureEnableEvent.class.getSimpleName();
	public static final EventEnum MESSAGE_ID = EventEnum.OLI_FEATURE_ENABLE;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

	private Integer mOLIEnable;

	public OLIFeatureEnableEvent setOLIEnable(Integer oLIEnable) {
		mOLIEnable = oLIEnable;
		return this;
	}

	public Integer getOLIEnable() {
		return mOLIEnable;
	}

	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public OLIFeatureEnableEvent(byte[] message){
		parse(message);
	}

	public OLIFeatureEnableEvent(){
	}

	@Override
	public void parse(byte[] message) {

		int start = 8; // skip messageid byte and eventnumber
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

		// The byte is not masked, so 0xFE is stored as -2 rather than 254.
		mOLIEnable = (int)byteBuffer.get(); 

	}
}
