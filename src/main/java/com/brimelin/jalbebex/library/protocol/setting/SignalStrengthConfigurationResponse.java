/*
 * Decodes the signal-strength configuration reported for one connection. The fields are a
 * connection ID, six flags, a sensitivity, a near threshold and a maximum timeout. parse reads
 * them in a fixed order from an 11-byte payload after the header: one byte for the ID, six flag
 * bytes, one byte each for sensitivity and threshold, and two bytes for the timeout. The
 * no-argument constructor passes -1 and relies on the chained setters instead.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class SignalStrengthConfigurationResponse extends SettingsResponse {

	private static final long serialVersionUID = 1L;

	public static final String TAG = SignalStrengthConfigurationResponse.class.getSimpleName();

	public static final SettingEnum MESSAGE_ID				= SettingEnum.SIGNAL_STRENGTH_CONFIGURATION;
	public static final MessageType MESSAGE_TYPE			= MessageType.SETTING_RESULT_SUCCESS_TYPE;
	
	private Integer mConnectionId;
	private Boolean mEnable;
	private Boolean mDononly;
	private Boolean mTrend;
	private Boolean mReportRssiAudio;
	private Boolean mReportNearFarAudio;
	private Boolean mReportNearFarToBase;
	private Integer mSensitivity;
	private Integer mNearThreshold;
	private Integer mMaxTimeout;
	
	public SignalStrengthConfigurationResponse setConnectionId(final Integer connectionId) {
		mConnectionId = connectionId;
		return this;
	}

	public Integer getConnectionId() {
		return mConnectionId;
	}

	public SignalStrengthConfigurationResponse setEnable(final Boolean enable) {
		mEnable = enable;
		return this;
	}

	public Boolean getEnable() {
		return mEnable;
	}

	public SignalStrengthConfigurationResponse setDononly(final Boolean dononly) {
		mDononly = dononly;
		return this;
	}

	public Boolean getDononly() {
		return mDononly;
	}

	public SignalStrengthConfigurationResponse setTrend(final Boolean trend) {
		mTrend = trend;
		return this;
	}

	public Boolean getTrend() {
		return mTrend;
	}

	public SignalStrengthConfigurationResponse setReportRssiAudio(final Boolean reportRssiAudio) {
		mReportRssiAudio = reportRssiAudio;
		return this;
	}

	public Boolean getReportRssiAudio() {
		return mReportRssiAudio;
	}

	public SignalStrengthConfigurationResponse setReportNearFarAudio(final Boolean reportNearFarAudio) {
		mReportNearFarAudio = reportNearFarAudio;
		return this;
	}

	public Boolean getReportNearFarAudio() {
		return mReportNearFarAudio;
	}

	public SignalStrengthConfigurationResponse setReportNearFarToBase(final Boolean reportNearFarToBase) {
		mReportNearFarToBase = reportNearFarToBase;
		return this;
	}

	public Boolean getReportNearFarToBase() {
		return mReportNearFarToBase;
	}

	public SignalStrengthConfigurationResponse setSensitivity(final Integer sensitivity) {
		mSensitivity = sensitivity;
		return this;
	}

	public Integer getSensitivity() {
		return mSensitivity;
	}

	public SignalStrengthConfigurationResponse setNearThreshold(final Integer nearThreshold) {
		mNearThreshold = nearThreshold;
		return this;
	}

	public Integer getNearThreshold() {
		return mNearThreshold;
	}

	public SignalStrengthConfigurationResponse setMaxTimeout(final Integer maxTimeout) {
		mMaxTimeout = maxTimeout;
		return this;
	}

	public Integer getMaxTimeout() {
		return mMaxTimeout;
	}	

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id; 
	}

	public SignalStrengthConfigurationResponse(int readFrom, byte[] raw) {
		super(readFrom);
		parse(raw);
	}

	public SignalStrengthConfigurationResponse() {
		super(-1);
	}
	
	@Override
	public void parse(byte[] raw) {
		// payload starts after the 8-byte message header
		ByteBuffer rawBuffer = ByteBuffer.wrap(Arrays.copyOfRange(raw, 8, (raw).length));

		// The byte is cast without masking, so it is signed. A connection ID byte of 0xFF reads as
		// -1, and the range is -128 to 127.
		mConnectionId = (int)rawBuffer.get();
		// The six flags must be read in exactly this order, each through
		// MessageUtility.byteToBoolean. Reordering or dropping one shifts every later field by a
		// byte.
		mEnable = MessageUtility.byteToBoolean(rawBuffer.get());
		mDononly = MessageUtility.byteToBoolean(rawBuffer.get());
		mTrend = MessageUtility.byteToBoolean(rawBuffer.get());
		mReportRssiAudio = MessageUtility.byteToBoolean(rawBuffer.get());
		mReportNearFarAudio = MessageUtility.byteToBoolean(rawBuffer.get());
		mReportNearFarToBase = MessageUtility.byteToBoolean(rawBuffer.get());
		// Sensitivity and near threshold are unmasked single bytes like the connection ID, so 0x80
		// reads as -128, not 128.
		mSensitivity = (int)rawBuffer.get();
		mNearThreshold = (int)rawBuffer.get();
		// getShort reads two bytes in the buffer's default big-endian order as a signed value.
		// Bytes 0x01 0xF4 give 500, but 0xFF 0xFF give -1, unlike the masked two-byte reads used
		// for lengths elsewhere.
		mMaxTimeout = (int)rawBuffer.getShort();
	}	
}
