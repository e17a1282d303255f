/*
 * Builds a current-signal-strength settings request whose only payload is a one-byte connection
 * ID. A caller sets the ID through the fluent setter and then calls toByteArray. That method
 * writes the byte and passes it, with MESSAGE_ID, the request MESSAGE_TYPE and the inherited
 * route, to MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

/**
 * Current signal strength request object
 */
public class CurrentSignalStrengthRequest extends SettingsRequest {

	private static final long serialVersionUID = 1L;

	public static final String TAG = CurrentSignalStrengthRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.CURRENT_SIGNAL_STRENGTH;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

//=====================================================
// Parameters
//=====================================================

// [0] connection id: 
	private Integer mConnectionId;

    /**
     * Returns this so calls can be chained before serialization.
     */
    public CurrentSignalStrengthRequest setConnectionId(Integer connectionId) {
        mConnectionId = connectionId; 
		return this; 
	}
    public Integer getConnectionId () { 
		return mConnectionId; 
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
	
	public CurrentSignalStrengthRequest() {
		super();
	}

//=====================================================
// Conversion
//=====================================================



	@Override
	public byte[] toByteArray() {
		
		// Capacity matches the single byte put below; writing a second byte would throw
		// BufferOverflowException.
		final int bufferSize = 1; 
		ByteBuffer byteBuffer = ByteBuffer.allocate(bufferSize);
		
		// Only the low 8 bits are sent, so 300 goes out as 44 and 255 as 0xFF. A connection ID
		// that was never set throws NullPointerException here, so setConnectionId must come first.
		byteBuffer.put(this.mConnectionId.byteValue());
		
		// Prepend BladeRunner message ID, message type and route
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
	}



}
