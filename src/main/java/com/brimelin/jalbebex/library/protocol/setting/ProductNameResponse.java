package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * The response from the Blade Runner containing the product name.
 */
public class ProductNameResponse extends SettingsResponse {
	private static final long serialVersionUID = 1L;

	/**
	 * Logging TAG
	 */
	public static final String TAG = ProductNameRequest.class.getSimpleName();

	/**
	 * Assign here the message identifier corresponding to the message prepared
	 * into this class
	 */
	public static final SettingEnum MESSAGE_ID = SettingEnum.PRODUCT_NAME;

	/**
	 * The message type is assigned here according to the message type prepared
	 * into this class.
	 */
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

	/**
	 * Product name
	 */
	private String mProductName;

	/**
	 * @param mProductName
	 *            the mProductName to set
	 */
	public ProductNameResponse setProductName(String mProductName) {
		this.mProductName = mProductName;
		return this;
	}

	/**
	 * @return the mProductName
	 */
	public String getProductName() {
		return mProductName;
	}

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/**
	 * Constructor that takes an internal message ID to use
	 * 
	 * @param id
	 *            the message identifier
	 */
	public ProductNameResponse(final int id, final byte[] message) {
		super(id);
		parse(message);
	}

	/**
	 * Default constructor. The constructor does not set any internal
	 * identification number nor response body.
	 */
	public ProductNameResponse() {
		// Nothing is parsed here, so the product name stays null until setProductName is called.
		super(-1);
	}

	/**
	 * This implementation fills the instance parameters by parsing
	 * <code>message</code>.
	 * 
	 * @param message
	 */
	@Override
	public void parse(final byte[] message) {

		ByteBuffer mByteBuffer;
		int start;
		int mProductNameLength;
		StringBuffer mProductNameStringBuffer;

		// body starts after the message header
		start = 8;

		// The first 8 bytes are the header and are dropped. A message shorter than 8 bytes makes
		// copyOfRange throw IllegalArgumentException.
		mByteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

		// This is a two-byte big-endian count of characters, not bytes: 00 03 means three
		// characters.
		mProductNameLength = ((mByteBuffer.get() & 0xff) << 8) | (mByteBuffer.get() & 0xff);
		mProductNameStringBuffer = new StringBuffer();
		for (int i = 0; i < mProductNameLength; i++) {
			// getChar consumes two bytes per character, big-endian, so the body needs 2 + 2 ×
			// count bytes or BufferUnderflowException is thrown. A count of zero gives an empty
			// string.
			mProductNameStringBuffer.append(mByteBuffer.getChar());
		}
		mProductName = mProductNameStringBuffer.toString();
	}
}
