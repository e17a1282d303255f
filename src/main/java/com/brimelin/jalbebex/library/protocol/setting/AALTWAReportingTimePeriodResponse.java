/*
 * Decodes the reply to the AAL TWA reporting time period query into one unsigned 32-bit value held
 * as a Long. The two-argument constructor parses a received frame at once. The no-argument one
 * leaves the value null until the chained setter fills it.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class AALTWAReportingTimePeriodResponse extends SettingsResponse {

	private static final long serialVersionUID = 1L;

	public final static String TAG = AALTWAReportingTimePeriodRequest.class.getSimpleName();

	public final static SettingEnum MESSAGE_ID = SettingEnum.AAL_TWA_REPORTING_TIME_PERIOD;
	public final static MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

	/**
	 * This is a Long rather than an Integer, so the full unsigned range from 0 to 4294967295 fits
	 * without turning negative.
	 */
	private Long mTimePeriod; //32 bits

	public AALTWAReportingTimePeriodResponse setTimePeriod(Long timePeriod) {
		mTimePeriod = timePeriod;
		return this;
	}

	public Long getTimePeriod() {
		return mTimePeriod;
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
	public AALTWAReportingTimePeriodResponse(int internalId, byte[] message) {
		super(internalId);
		parse(message);
	}
	
	/**
	 * Constructs a message to send.
	 */
	public AALTWAReportingTimePeriodResponse() {
		super(-1);
	}
	
	@Override
	public void parse(byte[] message) {
		int pos = 8;
		ByteBuffer bufIn = ByteBuffer.wrap(Arrays.copyOfRange(message, pos, message.length));
	
		// Four bytes after the 8-byte header are joined big-endian, each masked with 0xFF. The
		// first byte is cast to long before shifting so that a set top bit stays positive: 00 00
		// 0E 10 gives 3600 and FF FF FF FF gives 4294967295. A payload under four bytes makes
		// get() throw BufferUnderflowException.
		mTimePeriod = ((long) (bufIn.get() & 0xFF) << 24) | (bufIn.get() & 0xFF) << 16 | (bufIn.get() & 0xFF) << 8 | (bufIn.get() & 0xFF);
	}

}
