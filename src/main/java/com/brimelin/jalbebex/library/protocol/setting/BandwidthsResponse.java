/*
 * Decodes the bandwidths reply into a raw byte array sized by a two-byte count at the start of the
 * payload. Constructing with a message parses at once. The no-argument form uses internal id -1
 * and leaves the array null until setBandwidths is called.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Response carrying the bandwidths reported by the headset.
 *
 */
public class BandwidthsResponse extends SettingsResponse {
	private static final long serialVersionUID = 1L;
	public static final String TAG = BandwidthsRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.BANDWIDTHS;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

	private byte[] mBandwidths;

	public BandwidthsResponse setBandwidths(byte[] bandwidths) {
		mBandwidths = bandwidths;
		return this;
	}

	/**
	 * Returns the stored array itself, so a caller's changes to it show up here.
	 */
	public byte[] getBandwidths() {
		return mBandwidths;
	}

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public BandwidthsResponse(int internalId, byte[] message) {
		super(internalId);
		parse(message);
	}

	public BandwidthsResponse() {
		super(-1);
	}

	@Override
	public void parse(byte[] message) {
		// the payload begins after the first 8 bytes
		final int start = 8;
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

		// The count is unsigned and high byte first: bytes 0x00 0x03 give 3, and three bytes are
		// copied next. A count of 0 gives an empty array. A count larger than the bytes left makes
		// get throw BufferUnderflowException.
		int mBandwidthsLength = (byteBuffer.get() & 0xFF) << 8 | byteBuffer.get() & 0xFF;
		mBandwidths = new byte[mBandwidthsLength];
		for (int i = 0; i < mBandwidthsLength; i++) {
			mBandwidths[i] = byteBuffer.get();

		}
	}

}
