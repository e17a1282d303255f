/*
 * Holds the one-byte interface type carried by a default outbound interface setting result. The
 * two-argument constructor fills it by running parse on a raw message, while the no-argument
 * constructor leaves it for the chained setter. parse skips the first eight bytes and reads only
 * the next one.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class DefaultOutboundInterfaceResponse extends SettingsResponse {

	private static final long serialVersionUID = 1L;

	public static final String TAG = DefaultOutboundInterfaceRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.DEFAULT_OUTBOUND_INTERFACE;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

	private Integer mInterfaceType;

	public DefaultOutboundInterfaceResponse setInterfaceType(final Integer interfaceType) {
		this.mInterfaceType = interfaceType;
		return this;
	}

	public Integer getInterfaceType() {
		return mInterfaceType;
	}

	/**
	 * @see com.brimelin.jalbebex.library.protocol.SettingsResponse#getBladeRunnerMessageId()
	 */
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/**
	 * {@link DefaultOutboundInterfaceResponse} Constructor
	 *
	 * @param internalId The internal id
	 * @param message    The BladeRunner input
	 */
	public DefaultOutboundInterfaceResponse(final int internalId, final byte[] message) {
		super(internalId);
		parse(message);
	}

	/**
	 * {@link DefaultOutboundInterfaceResponse} Constructor
	 */
	public DefaultOutboundInterfaceResponse() {
		// Uses -1 as the internal id and does not parse, so mInterfaceType stays null until
		// setInterfaceType or parse is called.
		super(-1);
	}

	/**
	 * @see com.brimelin.jalbebex.library.protocol.SettingsResponse#parse(byte[])
	 */
	@Override
	public void parse(final byte[] message) {
		// Bytes 0 to 7 are skipped. A message shorter than 8 bytes makes copyOfRange throw, and
		// one of exactly 8 bytes makes get() throw BufferUnderflowException.
		int start = 8;
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
		// The cast sign-extends the byte, so 0x7F gives 127 but 0xFF gives -1. Any bytes after
		// this one are ignored.
		mInterfaceType = (int) byteBuffer.get();
	}

}
