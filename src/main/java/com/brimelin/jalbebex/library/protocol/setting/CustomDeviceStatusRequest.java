/*
 * Builds a custom-device-status settings request that carries no parameters. toByteArray hands an
 * empty payload, MESSAGE_ID, the request MESSAGE_TYPE and the inherited route to
 * MessageUtility.prepareMessage to form the outgoing message.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

/**
 * Custom device status request object
 */
public class CustomDeviceStatusRequest extends SettingsRequest {

	private static final long serialVersionUID = 1L;

	public static final String TAG = CustomDeviceStatusRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.CUSTOM_DEVICE_STATUS;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

//=====================================================
// Utility methods
//=====================================================
	
	@Override
	public int getBladeRunnerMessageId() {
		// Returns the id from MESSAGE_ID, identical for every instance.
		return MESSAGE_ID.id;
	}

//=====================================================
// Construction
//=====================================================
	
	public CustomDeviceStatusRequest() {
		super();
	}

//=====================================================
// Conversion
//=====================================================



	@Override
	public byte[] toByteArray() {
		
		final int bufferSize = 0; 
		// Capacity 0 yields an empty payload array, so the message is only the prepended header.
		// Adding a field needs bufferSize raised, or put throws BufferOverflowException.
		ByteBuffer byteBuffer = ByteBuffer.allocate(bufferSize);
		
		// Prepend BladeRunner message ID, message type and route
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
	}



}
