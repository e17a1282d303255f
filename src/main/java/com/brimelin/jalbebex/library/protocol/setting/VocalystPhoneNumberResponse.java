/*
 * Decodes a settings reply that carries one text value. parse drops the first eight bytes of the
 * raw message, reads a two-byte big-endian character count, then reads that many two-byte chars
 * into mVocalystPhoneNumber. The parsing constructor runs parse at once. The no-argument
 * constructor leaves the field null until setVocalystPhoneNumber is called, which returns this for
 * chaining.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class VocalystPhoneNumberResponse extends SettingsResponse {

	public final static String TAG = VocalystPhoneNumberRequest.class.getSimpleName();

	public final static SettingEnum MESSAGE_ID = SettingEnum.VOCALYST_PHONE_NUMBER;
	public final static MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;
	private final static long serialVersionUID = 1L;

	/**
	 * Stays null until parse or the setter assigns it.
	 */
	private String mVocalystPhoneNumber;

	public VocalystPhoneNumberResponse setVocalystPhoneNumber(final String vocalystPhoneNumber) {
		mVocalystPhoneNumber = vocalystPhoneNumber;
		return this;
	}

	public String getVocalystPhoneNumber() {
		return mVocalystPhoneNumber;
	}

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public VocalystPhoneNumberResponse(int internalId, final byte[] message) {
		super(internalId);
		parse(message);
	}

	public VocalystPhoneNumberResponse() {
		super(-1);
	}

	@Override
	public void parse(byte[] message) {
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));
		// Unsigned 16-bit count of chars, high byte first: bytes 0x00 0x03 give 3, so six more
		// payload bytes are read, since getChar consumes two bytes each.
		int mVocalystPhoneNumberLength = ((int) (byteBuffer.get() & 0xFF) << 8 | (int) (byteBuffer.get() & 0xFF));
		StringBuffer mVocalystPhoneNumberStringBuffer = new StringBuffer();
		for (int i = 0; i < mVocalystPhoneNumberLength; i++) {
			mVocalystPhoneNumberStringBuffer.append(byteBuffer.getChar());
		}
		mVocalystPhoneNumber = mVocalystPhoneNumberStringBuffer.toString();
	}
}
