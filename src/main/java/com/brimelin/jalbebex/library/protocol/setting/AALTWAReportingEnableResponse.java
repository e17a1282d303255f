/*
 * Holds the reply to the AAL TWA reporting enable setting as a single Boolean. A received frame is
 * parsed in the two-argument constructor. The no-argument constructor builds an outgoing reply
 * whose flag stays null until the chained setter fills it.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class AALTWAReportingEnableResponse extends SettingsResponse {

	private static final long serialVersionUID = 1L;

	public final static String TAG = AALTWAReportingEnableRequest.class.getSimpleName();
	
	public final static SettingEnum MESSAGE_ID = SettingEnum.AAL_TWA_REPORTING_ENABLE;
	public final static MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

	private Boolean mEnable;
	
	public AALTWAReportingEnableResponse setEnable(Boolean enable) {
		mEnable = enable;
		return this;
	}

	public Boolean getEnable() {
		return mEnable;
	}

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	
	/**
	 * Constructs a received message
	 * @param internalId
	 * @param message
	 */
	public AALTWAReportingEnableResponse(int internalId, byte[] message) {
		super(internalId);
		// parse runs inside the constructor, so mEnable is already decoded when the object is
		// handed back.
		parse(message);
	}
	
	/**
	 * Constructs a message to send.
	 */
	public AALTWAReportingEnableResponse() {
		super(-1);
	}
	
	@Override
	public void parse(byte[] message) {
		// The payload starts after an 8-byte header. A frame shorter than 8 bytes makes
		// copyOfRange throw, and a frame of exactly 8 leaves an empty buffer, so get() throws
		// BufferUnderflowException.
		int pos = 8;
		ByteBuffer bufIn = ByteBuffer.wrap(Arrays.copyOfRange(message, pos, message.length));
	
		// Only the first payload byte is read and any further bytes are ignored;
		// MessageUtility.byteToBoolean turns that byte into the flag.
		mEnable = MessageUtility.byteToBoolean(bufIn.get());
	}

	
}
