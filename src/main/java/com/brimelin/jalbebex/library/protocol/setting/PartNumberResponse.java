package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * The response from the Blade Runner containing the part number.
 */
public class PartNumberResponse extends SettingsResponse {
	/**
	 * The first 8 bytes are the header and are dropped. A message shorter than 8 bytes makes
	 * copyOfRange throw IllegalArgumentException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Logging TAG
	 */
	public static final String TAG = PartNumberRequest.class.getSimpleName();

	/**
	 * Assign here the message identifier corresponding to the message prepared
	 * into this class
	 */
	public static final SettingEnum MESSAGE_ID = SettingEnum.PART_NUMBER;

	/**
	 * The message type is assigned here according to the message type prepared
	 * into this class.
	 */
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

	/*
	 * Incoming parameters to part number message
	 */

	/**
	 * Part number
	 */
	private Long mPartNumber;

	/**
	 * @param mPartNumber
	 *            the mPartNumber to set
	 */
	public PartNumberResponse setPartNumber(Long mPartNumber) {
		this.mPartNumber = mPartNumber;
		return this;
	}

	/**
	 * @return the mPartNumber
	 */
	public Long getPartNumber() {
		return mPartNumber;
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
	public PartNumberResponse(final int id, final byte[] message) {
		super(id);
		parse(message);
	}

	/**
	 * Default constructor. The constructor does not set any internal
	 * identification number nor response body.
	 */
	public PartNumberResponse() {
		// Nothing is parsed here, so the part number stays null until setPartNumber is called.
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

		// body starts after the message header
		start = 8;

		// The body must hold at least 4 bytes, or get() throws BufferUnderflowException.
		mByteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

		// Four body bytes are joined big-endian: 00 01 02 03 gives 0x00010203 = 66051. Any bytes
		// after the fourth are ignored.
		mPartNumber = ((long) (((mByteBuffer.get() & 0xff) << 24) | ((mByteBuffer.get() & 0xff) << 16)
				| ((mByteBuffer.get() & 0xff) << 8) | (mByteBuffer.get() & 0xff)));

	}
}
