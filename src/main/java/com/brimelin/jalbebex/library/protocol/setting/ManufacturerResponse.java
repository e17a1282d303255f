/*
 * Holds the manufacturer name from a settings success reply. parse decodes it from a two-byte
 * length followed by that many two-byte characters; setName fills it after the no-argument
 * constructor, which passes -1 and leaves the name null.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class ManufacturerResponse extends SettingsResponse{

	private static final long serialVersionUID = 1L;
	/**
	 * Takes its value from ManufacturerRequest, so this tag reads as the request class name.
	 */
	public static final String TAG = ManufacturerRequest.class.getSimpleName();
	
	public static final SettingEnum MESSAGE_ID = SettingEnum.MANUFACTURER;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

	private String mName;
	
	public ManufacturerResponse setName(String newManufacturer) {
		this.mName = newManufacturer;
		return this;
	}
	
	public String getName() {
		return this.mName;
	}
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

    public ManufacturerResponse(int route, byte[] data) {
		super(route);
		parse(data);
	}
	
	public ManufacturerResponse() {
		super(-1);
	}

	@Override
	public void parse(byte[] data) {
		ByteBuffer output = ByteBuffer.wrap(Arrays.copyOfRange(data, 8, data.length));
		
		// Joins two unsigned bytes big-endian into a character count from 0 to 65535; bytes 0x00
		// 0x05 give 5.
		int mNameLength = ((output.get() & 0xFF) << 8 | (output.get() & 0xFF));
		
		StringBuffer mNameStringBuffer = new StringBuffer();
		// Each getChar consumes two bytes as a big-endian UTF-16 unit, so a count of 5 reads ten
		// more bytes. A count of 0 yields an empty name, and too few bytes throw
		// BufferUnderflowException.
		for(int i = 0; i < mNameLength ; i++) {
			mNameStringBuffer.append(output.getChar());
		}
		this.mName = mNameStringBuffer.toString();
	}

}
