/*
 * Decodes a current-signal-strength reply into three single-byte values: connection ID, strength
 * and near/far. The parsing constructor gives the internal ID to the superclass and then calls
 * parse, which drops an 8-byte header and reads the fields in that order. The no-argument
 * constructor uses internal ID -1 and leaves the fields null.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Current signal strength response object
 */
public class CurrentSignalStrengthResponse extends SettingsResponse {

	private static final long serialVersionUID = 1L;

	public static final String TAG = CurrentSignalStrengthRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.CURRENT_SIGNAL_STRENGTH;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

//=====================================================
// Parameters
//=====================================================

// [0] connection id: 
	private Integer mConnectionId;

    public CurrentSignalStrengthResponse setConnectionId(Integer connectionId) {
        mConnectionId = connectionId; 
		return this; 
	}
    public Integer getConnectionId () { 
		return mConnectionId; 
	}

// [1] strength: 
	private Integer mStrength;

    public CurrentSignalStrengthResponse setStrength(Integer strength) {
        mStrength = strength; 
		return this; 
	}
    public Integer getStrength () { 
		return mStrength; 
	}

// [2] near far: 
	private Integer mNearFar;

    public CurrentSignalStrengthResponse setNearFar(Integer nearFar) {
        mNearFar = nearFar; 
		return this; 
	}
    public Integer getNearFar () { 
		return mNearFar; 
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

	public CurrentSignalStrengthResponse(int internalId, byte[] message) {
		super(internalId);
		// Parsing happens inside the constructor, so a null or truncated message surfaces as an
		// exception from construction.
		parse(message);
	}

    /**
	 * Creates an instance without any parameters and the corresponding internal ID. 
	 * Can be used along with using the constructor mainly for subclass implementation.
     *
	 * <p><b>Do not use externally.</b></p>
	 */
	public CurrentSignalStrengthResponse() {
		// Internal ID -1 and no parse, so all three fields stay null until set.
		super(-1);
	}
   
//=====================================================
// Parsing
//=====================================================
	
	@Override
	public void parse(byte[] message) {
		final int start = 8; // Skip the header bytes
        // Bytes from offset 8 onward are copied into a new buffer. The payload must hold at least
        // 3 bytes, or a later get throws BufferUnderflowException.
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
		
		// Each byte is cast with sign extension, so each field ranges from -128 to 127. A byte of
		// 0xC8 becomes -56, not 200, and the three reads must stay in this order.
		this.mConnectionId = (int)byteBuffer.get();
		
		this.mStrength = (int)byteBuffer.get();
		
		this.mNearFar = (int)byteBuffer.get();
		
	}
}
