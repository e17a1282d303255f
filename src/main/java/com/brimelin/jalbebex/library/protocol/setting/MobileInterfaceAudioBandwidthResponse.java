/*
 * Holds the audio bandwidth number from the settings success reply for
 * SettingEnum.MOBILE_INTERFACE_AUDIO_BANDWIDTH. The route-and-data constructor parses it, and the
 * no-argument constructor passes -1 as the route and leaves it null for setBandwidth.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class MobileInterfaceAudioBandwidthResponse extends SettingsResponse{

	private static final long serialVersionUID = 1L;
	/**
	 * Reuses the request class's simple name, so both classes share the same tag text.
	 */
	public static final String TAG = MobileInterfaceAudioBandwidthRequest.class.getSimpleName();
	
	public static final SettingEnum MESSAGE_ID = SettingEnum.MOBILE_INTERFACE_AUDIO_BANDWIDTH;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

	private Integer mBandwidth;
	
	public MobileInterfaceAudioBandwidthResponse setBandwidth(Integer newBandwidth) {
		this.mBandwidth = newBandwidth;
		return this;
	}	
	
	public Integer getBandwidth() {
		return this.mBandwidth;
	}
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	
    public MobileInterfaceAudioBandwidthResponse(int route, byte[] data) {
		super(route);
		parse(data);
	}
    
    public MobileInterfaceAudioBandwidthResponse() {
    	super(-1);
    }

	@Override
	public void parse(byte[] data) {
		// The copied buffer begins at data[8]; replies of eight bytes or fewer throw from
		// copyOfRange or from get().
		ByteBuffer output = ByteBuffer.wrap(Arrays.copyOfRange(data, 8, data.length));
		// A single signed byte is boxed, so 0x02 gives 2 and 0x80 gives -128; anything after that
		// byte is ignored.
		this.mBandwidth = Integer.valueOf(output.get());
	}

}
