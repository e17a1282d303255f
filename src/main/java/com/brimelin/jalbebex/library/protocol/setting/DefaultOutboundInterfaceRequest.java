/*
 * Builds a default-outbound-interface settings request that has no parameters. toByteArray wraps
 * an empty payload with MESSAGE_ID, the request MESSAGE_TYPE and the inherited route by calling
 * MessageUtility.prepareMessage, which returns the complete outgoing message.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

/**
 * Default outbound interface request object
 */
public class DefaultOutboundInterfaceRequest extends SettingsRequest {

	private static final long serialVersionUID = 1L;

	public static final String TAG = DefaultOutboundInterfaceRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.DEFAULT_OUTBOUND_INTERFACE;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

//=====================================================
// Utility methods
//=====================================================
	
	@Override
	public int getBladeRunnerMessageId() {
		// Returns the id held in MESSAGE_ID, fixed for every instance.
		return MESSAGE_ID.id;
	}

//=====================================================
// Construction
//=====================================================
	
	public DefaultOutboundInterfaceRequest() {
		super();
	}

//=====================================================
// Conversion
//=====================================================



	@Override
	public byte[] toByteArray() {
		
		final int bufferSize = 0; 
		// A zero-capacity buffer gives an empty payload array, so only the prepended header is
		// sent. Adding a field means raising bufferSize, since put beyond capacity throws
		// BufferOverflowException.
		ByteBuffer byteBuffer = ByteBuffer.allocate(bufferSize);
		
		// Prepend BladeRunner message ID, message type and route
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
	}



}
