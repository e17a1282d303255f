/*
 * Decodes the extended call status result into a state value plus number and name strings. After
 * eight skipped bytes, parse reads one signed state byte, then two length-prefixed strings in
 * fixed order, number first and then name. Each string has a 16-bit big-endian char count followed
 * by two bytes per char. The two-argument constructor parses at once; otherwise all three fields
 * stay null until the chained setters fill them.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class ExtendedCallStatusResponse extends SettingsResponse {

	private static final long serialVersionUID = 1L;

	public static final String TAG = ExtendedCallStatusRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.EXTENDED_CALL_STATUS;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

	private Integer mState;
	private String mNumber;
	private String mName;

	public ExtendedCallStatusResponse setState(final Integer state) {
		this.mState = state;
		return this;
	}

	public Integer getState() {
		return mState;
	}

	public ExtendedCallStatusResponse setNumber(final String number) {
		this.mNumber = number;
		return this;
	}

	public String getNumber() {
		return mNumber;
	}

	public ExtendedCallStatusResponse setName(final String name) {
		this.mName = name;
		return this;
	}

	public String getName() {
		return mName;
	}

	/**
	 * @see com.brimelin.jalbebex.library.protocol.SettingsResponse#getBladeRunnerMessageId()
	 */
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/**
	 * {@link ExtendedCallStatusResponse} Constructor
	 *
	 * @param internalId The internal id
	 * @param message    The BladeRunner input
	 */
	public ExtendedCallStatusResponse(final int internalId, final byte[] message) {
		super(internalId);
		parse(message);
	}

	/**
	 * {@link ExtendedCallStatusResponse} Constructor
	 */
	public ExtendedCallStatusResponse() {
		super(-1);
	}

	/**
	 * @see com.brimelin.jalbebex.library.protocol.SettingsResponse#parse(byte[])
	 */
	@Override
	public void parse(final byte[] message) {
		int start = 8;
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

		// This is a signed read, so 0x01 gives 1 but 0xFF becomes -1, not 255.
		mState = (int) byteBuffer.get();

		// The length counts chars, not bytes: 0x00 0x02 means two chars occupying four bytes.
		int mNumberLength = ((byteBuffer.get() & 0xff) << 8) | (byteBuffer.get() & 0xff);
		StringBuffer mNumberStringBuffer = new StringBuffer();
		for (int index = 0; index < mNumberLength; index++) {
			// getChar consumes two bytes in ByteBuffer's default big-endian order, so 0x00 0x41
			// yields 'A'. Bytes are taken as UTF-16 code units with no charset decoding.
			mNumberStringBuffer.append(byteBuffer.getChar());
		}
		mNumber = mNumberStringBuffer.toString();

		// The name's length must sit directly after the number's last char, since reads are
		// strictly sequential. A zero length gives an empty string, not null.
		int mNameLength = ((byteBuffer.get() & 0xff) << 8) | (byteBuffer.get() & 0xff);
		StringBuffer mNameStringBuffer = new StringBuffer();
		for (int index = 0; index < mNameLength; index++) {
			mNameStringBuffer.append(byteBuffer.getChar());
		}
		mName = mNameStringBuffer.toString();
	}

}
