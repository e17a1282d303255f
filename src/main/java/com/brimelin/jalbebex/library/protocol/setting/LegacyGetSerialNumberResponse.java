/*
 * Holds a serial number string from a settings success reply. The route-and-data constructor
 * parses it, while the no-argument constructor passes -1 and leaves it null until setSerialNumber
 * is called.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.util.Arrays;

public class LegacyGetSerialNumberResponse extends SettingsResponse {
	private String mSerialNumber;

	public LegacyGetSerialNumberResponse() {
    	super(-1);
    }

	public String getSerialNumber() {
		return mSerialNumber;
	}
	
	public void setSerialNumber(String serialNumber) {
		mSerialNumber = serialNumber;
	}
	
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;
    public static final SettingEnum MESSAGE_ID = SettingEnum.LEGACY_SERIAL_NUMBER;

	@Override public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	@Override public void parse(byte[] data) {
		// Keeps the bytes from index 10 up to but not including the last two, decoded in the
		// platform default charset. A 20-byte reply yields bytes 10 to 17, 12 bytes yield an empty
		// string, and fewer make copyOfRange throw.
		this.mSerialNumber = new String(Arrays.copyOfRange(data, 10, data.length - 2));
	}

    public LegacyGetSerialNumberResponse(int route, byte[] data) {
        super(route);
        parse(data);
	}
}
