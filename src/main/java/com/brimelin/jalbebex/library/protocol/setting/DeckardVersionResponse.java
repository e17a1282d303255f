/*
 * Decodes a Deckard-version reply into a release/dev flag and three version numbers. The parsing
 * constructor passes the internal ID to the superclass and then calls parse. Parse skips an 8-byte
 * header and reads a 7-byte payload in fixed order: a flag byte, then major, minor and maintenance
 * as 2-byte fields. The no-argument constructor uses internal ID -1 and leaves every field null.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Deckard version response object
 */
public class DeckardVersionResponse extends SettingsResponse {

	private static final long serialVersionUID = 1L;

	public static final String TAG = DeckardVersionRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.DECKARD_VERSION;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

//=====================================================
// Parameters
//=====================================================

// [0] release or dev: 
	private Boolean mReleaseOrDev;

    public DeckardVersionResponse setReleaseOrDev(Boolean releaseOrDev) {
        mReleaseOrDev = releaseOrDev; 
		return this; 
	}
    public Boolean getReleaseOrDev () { 
		return mReleaseOrDev; 
	}

// [1] major version: 
	private Integer mMajorVersion;

    public DeckardVersionResponse setMajorVersion(Integer majorVersion) {
        mMajorVersion = majorVersion; 
		return this; 
	}
    public Integer getMajorVersion () { 
		return mMajorVersion; 
	}

// [2] minor version: 
	private Integer mMinorVersion;

    public DeckardVersionResponse setMinorVersion(Integer minorVersion) {
        mMinorVersion = minorVersion; 
		return this; 
	}
    public Integer getMinorVersion () { 
		return mMinorVersion; 
	}

// [3] maintenance version: 
	private Integer mMaintenanceVersion;

    public DeckardVersionResponse setMaintenanceVersion(Integer maintenanceVersion) {
        mMaintenanceVersion = maintenanceVersion; 
		return this; 
	}
    public Integer getMaintenanceVersion () { 
		return mMaintenanceVersion; 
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

	public DeckardVersionResponse(int internalId, byte[] message) {
		super(internalId);
		// Parsing inside the constructor means a payload shorter than 7 bytes makes construction
		// throw BufferUnderflowException.
		parse(message);
	}

    /**
	 * Creates an instance without any parameters and the corresponding internal ID. 
	 * Can be used along with using the constructor mainly for subclass implementation.
     *
	 * <p><b>Do not use externally.</b></p>
	 */
	public DeckardVersionResponse() {
		// Internal ID -1 with no parsing, so all four fields stay null until set.
		super(-1);
	}
   
//=====================================================
// Parsing
//=====================================================
	
	@Override
	public void parse(byte[] message) {
		final int start = 8; // Skip the header bytes
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
		
		// The first payload byte is turned into the flag by MessageUtility.byteToBoolean before
		// any version bytes are read.
		this.mReleaseOrDev = MessageUtility.byteToBoolean(byteBuffer.get());
		
		// Each version is an unsigned big-endian 16-bit value: the high byte is shifted, then the
		// low byte is ORed in. So 0x01 0x0A gives 266, and the range is 0 to 65535. The |= on the
		// Integer field unboxes and reboxes it.
		this.mMajorVersion = (byteBuffer.get() & 0xFF) << 8;
		this.mMajorVersion |= byteBuffer.get() & 0xFF;
		
		// Minor comes from payload offsets 3 and 4, after the flag and major bytes.
		this.mMinorVersion = (byteBuffer.get() & 0xFF) << 8;
		this.mMinorVersion |= byteBuffer.get() & 0xFF;
		
		// Maintenance comes from offsets 5 and 6, and any bytes after it are ignored.
		this.mMaintenanceVersion = (byteBuffer.get() & 0xFF) << 8;
		this.mMaintenanceVersion |= byteBuffer.get() & 0xFF;
		
	}
}
