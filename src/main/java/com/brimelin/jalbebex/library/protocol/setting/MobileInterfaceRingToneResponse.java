/*
 * Holds the ring tone number from the settings success reply for
 * SettingEnum.MOBILE_INTERFACE_RING_TONE. It is decoded by parse in the route-and-data constructor
 * or set through setRingTone after the no-argument constructor, which passes -1.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class MobileInterfaceRingToneResponse extends SettingsResponse{

	private static final long serialVersionUID = 1L;
	/**
	 * Takes MobileInterfaceRingToneRequest's simple name, so the tag names the request class.
	 */
	public static final String TAG = MobileInterfaceRingToneRequest.class.getSimpleName();
	
	public static final SettingEnum MESSAGE_ID = SettingEnum.MOBILE_INTERFACE_RING_TONE;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

	private Integer mRingTone;
	
	public MobileInterfaceRingToneResponse setRingTone(Integer ringTone) {
		this.mRingTone =ringTone;
		return this;
	}	
	
	public Integer getRingTone() {
		return this.mRingTone;
	}
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	
    public MobileInterfaceRingToneResponse(int route, byte[] data) {
		super(route);
		parse(data);
	}
    
    public MobileInterfaceRingToneResponse() {
    	super(-1);
    }

	@Override
	public void parse(byte[] data) {
		// Slices off the first eight bytes so that get() reads data[8]; a shorter or exactly
		// eight-byte reply throws.
		ByteBuffer output = ByteBuffer.wrap(Arrays.copyOfRange(data, 8, data.length));
		// The signed byte is widened to an int, so 0x03 yields 3 and 0xFE yields -2; only this
		// byte is read.
		this.mRingTone = Integer.valueOf(output.get());
	}

}
