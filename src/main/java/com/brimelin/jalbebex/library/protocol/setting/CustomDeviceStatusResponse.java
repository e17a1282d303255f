/*
 * Decodes a custom-device-status reply whose payload is one length-prefixed block of opaque bytes.
 * The parsing constructor hands the internal ID to the superclass and then calls parse. Parse
 * skips an 8-byte header, reads a 2-byte count and copies that many bytes. The no-argument
 * constructor uses internal ID -1 and leaves the data null.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Custom device status response object
 */
public class CustomDeviceStatusResponse extends SettingsResponse {

	private static final long serialVersionUID = 1L;

	public static final String TAG = CustomDeviceStatusRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.CUSTOM_DEVICE_STATUS;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

//=====================================================
// Parameters
//=====================================================

// [0] device custom status data: 
	private byte[] mDeviceCustomStatusData;

    public CustomDeviceStatusResponse setDeviceCustomStatusData(byte[] deviceCustomStatusData) {
        mDeviceCustomStatusData = deviceCustomStatusData; 
		return this; 
	}
    public byte[] getDeviceCustomStatusData () { 
		return mDeviceCustomStatusData; 
	}

//=====================================================
// Utility methods
//=====================================================

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	

//=====================================================
// Construction
//=====================================================	

	public CustomDeviceStatusResponse(int internalId, byte[] message) {
		super(internalId);
		// Parse runs here, so a null or short message makes the constructor throw.
		parse(message);
	}

    /**
	 * Creates an instance without any parameters and the corresponding internal ID. 
	 * Can be used along with using the constructor mainly for subclass implementation.
     *
	 * <p><b>Do not use externally.</b></p>
	 */
	public CustomDeviceStatusResponse() {
		super(-1);
	}
   
//=====================================================
// Parsing
//=====================================================
	
	@Override
	public void parse(byte[] message) {
		final int start = 8; // Skip the header bytes
        // Copies everything after the 8-byte header. A message shorter than 8 bytes makes
        // copyOfRange throw.
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
		int i;
		
		int mDeviceCustomStatusDataLength;
		// The count is unsigned big-endian: bytes 0x00 0x05 give 5, and the maximum is 65535.
		mDeviceCustomStatusDataLength = (byteBuffer.get() & 0xFF) << 8;
		mDeviceCustomStatusDataLength |= byteBuffer.get() & 0xFF;
		// A zero count gives an empty array, not null. A count larger than the remaining bytes
		// makes get throw BufferUnderflowException, and bytes after the block are ignored.
		mDeviceCustomStatusData = new byte[mDeviceCustomStatusDataLength];
		for(i = 0; i < mDeviceCustomStatusDataLength; i++) {
			this.mDeviceCustomStatusData[i] = byteBuffer.get();
		}
		
	}
}
