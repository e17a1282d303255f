/*
 * Builds a request for the event string at one sequence number. The caller sets the number through
 * setEventSequenceNumber. toByteArray then packs it into a two-byte payload and hands it, with the
 * message id, the request type and the inherited route, to MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class GetEventStringRequest extends SettingsRequest {

	private static final long serialVersionUID = 1L;

	public static final String TAG = GetEventStringRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.GET_EVENT_STRING;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

	
	private Integer mEventSequenceNumber;
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	
	public GetEventStringRequest setEventSequenceNumber(Integer eventSequenceNumber) {
		mEventSequenceNumber = eventSequenceNumber;
		return this;
	}
	
	public Integer getEventSequenceNumber() {
		return mEventSequenceNumber;
	}
	
	
	@Override
	public byte[] toByteArray() {
		final int bytesForEventSequenceNumber = 2; // (UInt16)
		
		final int totalMessageLength = bytesForEventSequenceNumber;

		ByteBuffer byteBuffer = ByteBuffer.allocate(totalMessageLength);

		// Written big-endian, so sequence number 5 goes out as 0x00 0x05. An unset number throws
		// NullPointerException on unboxing, and values above 65535 keep only their low 16 bits.
		byteBuffer.putShort(mEventSequenceNumber.shortValue());
		
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
	}

}
