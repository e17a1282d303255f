/*
 * Decodes the device's reply to a color-code query into a raw byte array. The two-argument
 * constructor calls parse at once. The empty constructor leaves the array null until setColorCode
 * or a later parse call fills it. getColorCode then returns the stored array.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class GetColorCodeResponse extends SettingsResponse {

	private static final long serialVersionUID = 1L;

	public static final String TAG = GetColorCodeRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.GET_COLOR_CODE;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

	
	private byte[] mColorCode;
	
	public GetColorCodeResponse setColorCode(byte[] colorCode) {
		mColorCode = colorCode;
		return this;
	}
	
	public byte[] getColorCode() {
		return mColorCode;
	}

	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	
	/**
	 * Parses the response message received and stores the parameters.
	 * @param message
	 */
	public GetColorCodeResponse(int internalId, byte[] message) {
		super(internalId);
		parse(message);
	}

	/**
	 * Creates an empty GetColorCodeResponse object for the purpose of storing a response later on.
	 */
	public GetColorCodeResponse() {
		super(-1);
	}

	@Override
	public void parse(byte[] message) {
		// Reading starts after the first eight bytes of the message, which this method does not
		// read; a message shorter than eight bytes makes copyOfRange throw.
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));
		// The length is a big-endian unsigned 16-bit prefix: bytes 0x00 0x03 give 3 and 0x01 0x00
		// give 256, and masking each byte keeps values above 0x7F from turning negative.
		int mColorCodeLength = (int) ((byteBuffer.get() & 0xFF) << 8) | (byteBuffer.get() & 0xFF);
		mColorCode = new byte[mColorCodeLength];
		// Copies exactly that many raw bytes; if the message holds fewer, get throws
		// BufferUnderflowException.
		for (int i = 0; i < mColorCodeLength; i++) {
			mColorCode[i] = byteBuffer.get();
		}
	}

}
