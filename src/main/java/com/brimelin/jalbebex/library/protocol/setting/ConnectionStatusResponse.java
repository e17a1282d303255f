/*
 * Decodes a connection-status settings reply into two port-ID lists and one originating port ID.
 * The parsing constructor passes the internal ID to the superclass and then calls parse. Parse
 * skips an 8-byte header and reads the fields in a fixed order. The no-argument constructor leaves
 * every field null.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Connection status response object
 */
public class ConnectionStatusResponse extends SettingsResponse {

	private static final long serialVersionUID = 1L;

	public static final String TAG = ConnectionStatusRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.CONNECTION_STATUS;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

//=====================================================
// Parameters
//=====================================================

// [0] down stream port ids: 
	private byte[] mDownstreamPortIDs;

    public ConnectionStatusResponse setDownstreamPortIDs(byte[] downstreamPortIDs) {
        mDownstreamPortIDs = downstreamPortIDs; 
		return this; 
	}
    public byte[] getDownstreamPortIDs () { 
		return mDownstreamPortIDs; 
	}

// [1] connected port ids: 
	private byte[] mConnectedPortIDs;

    public ConnectionStatusResponse setConnectedPortIDs(byte[] connectedPortIDs) {
        mConnectedPortIDs = connectedPortIDs; 
		return this; 
	}
    public byte[] getConnectedPortIDs () { 
		return mConnectedPortIDs; 
	}

// [2] originating port id connection status request received from: 
	private Integer mOriginatingPortID;

    public ConnectionStatusResponse setOriginatingPortID(Integer originatingPortID) {
        mOriginatingPortID = originatingPortID; 
		return this; 
	}
    public Integer getOriginatingPortID () { 
		return mOriginatingPortID; 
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

	public ConnectionStatusResponse(int internalId, byte[] message) {
		super(internalId);
		// Parsing runs before the constructor returns, so a null or truncated message makes
		// construction itself throw.
		parse(message);
	}

    /**
	 * Creates an instance without any parameters and the corresponding internal ID. 
	 * Can be used along with using the constructor mainly for subclass implementation.
     *
	 * <p><b>Do not use externally.</b></p>
	 */
	public ConnectionStatusResponse() {
		// Uses -1 as the internal ID and skips parsing, so all three fields stay null until they
		// are set or parse is called.
		super(-1);
	}
   
//=====================================================
// Parsing
//=====================================================
	
	@Override
	public void parse(byte[] message) {
		final int start = 8; // Skip the header bytes
        // Only the bytes after the 8-byte header are copied into a new buffer whose reads start at
        // 0. A message shorter than 8 bytes makes copyOfRange throw.
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
		int i;
		
		int mDownstreamPortIDsLength;
		// The count is a 2-byte unsigned big-endian value. Masking with 0xFF stops sign extension,
		// so bytes 0x01 0x02 give 258 and the range is 0 to 65535.
		mDownstreamPortIDsLength = (byteBuffer.get() & 0xFF) << 8;
		mDownstreamPortIDsLength |= byteBuffer.get() & 0xFF;
		// A count of zero yields an empty array rather than null. If fewer bytes remain than the
		// count, get throws BufferUnderflowException part-way through.
		mDownstreamPortIDs = new byte[mDownstreamPortIDsLength];
		for(i = 0; i < mDownstreamPortIDsLength; i++) {
			this.mDownstreamPortIDs[i] = byteBuffer.get();
		}
		

		int mConnectedPortIDsLength;
		// The second list starts right after the last downstream byte and uses the same 2-byte
		// count, so the two reads must stay in this order.
		mConnectedPortIDsLength = (byteBuffer.get() & 0xFF) << 8;
		mConnectedPortIDsLength |= byteBuffer.get() & 0xFF;
		mConnectedPortIDs = new byte[mConnectedPortIDsLength];
		for(i = 0; i < mConnectedPortIDsLength; i++) {
			this.mConnectedPortIDs[i] = byteBuffer.get();
		}
		

		// This byte is cast with sign extension, so the ID ranges from -128 to 127 and 0xFF
		// becomes -1. Bytes after it are ignored.
		this.mOriginatingPortID = (int)byteBuffer.get();
		
	}
}
