/*
 * Holds a hardware compatibility string from a settings success reply, identified by
 * SettingEnum.LEGACY_HARDWARE_COMPATIBILITY. It is filled either by parsing raw bytes in the
 * route-and-data constructor or through the setter after the no-argument constructor, which passes
 * -1.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.util.Arrays;

public class LegacyHardwareCompatibilityResponse extends SettingsResponse {
	private String mHardwareCompatibilityString;

	public LegacyHardwareCompatibilityResponse() {
    	super(-1);
    }

	public String getHardwareCompatibilityString() {
		return mHardwareCompatibilityString;
	}
	
	public void setHardwareCompatibilityString(String newHardwareCompatibilityString) {
		mHardwareCompatibilityString = newHardwareCompatibilityString;
	}
	
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;
    public static final SettingEnum MESSAGE_ID = SettingEnum.LEGACY_HARDWARE_COMPATIBILITY;

	@Override public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	@Override public void parse(byte[] data) {
		// Cuts away the first ten bytes and the final two, then decodes the rest with the platform
		// default charset. For example, a 16-byte reply yields the four bytes at indexes 10 to 13;
		// an 11-byte reply makes copyOfRange throw IllegalArgumentException because the end falls
		// before the start.
		this.mHardwareCompatibilityString = new String(Arrays.copyOfRange(data, 10, data.length - 2));
	}

    public LegacyHardwareCompatibilityResponse(int route, byte[] data) {
        super(route);
        parse(data);
	}
}
