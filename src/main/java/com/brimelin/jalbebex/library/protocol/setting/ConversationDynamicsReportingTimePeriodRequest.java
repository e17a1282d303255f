/*
 * Builds a conversation-dynamics-reporting-time-period settings request with no parameters.
 * Serialization passes an empty payload, MESSAGE_ID, the request MESSAGE_TYPE and the inherited
 * route to MessageUtility.prepareMessage, which assembles the full message.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

/**
 * Conversation dynamics reporting time period request object
 */
public class ConversationDynamicsReportingTimePeriodRequest extends SettingsRequest {

	private static final long serialVersionUID = 1L;

	public static final String TAG = ConversationDynamicsReportingTimePeriodRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.CONVERSATION_DYNAMICS_REPORTING_TIME_PERIOD;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

//=====================================================
// Utility methods
//=====================================================
	
	@Override
	public int getBladeRunnerMessageId() {
		// Reports the numeric id held by MESSAGE_ID, the same for every instance.
		return MESSAGE_ID.id;
	}

//=====================================================
// Construction
//=====================================================
	
	public ConversationDynamicsReportingTimePeriodRequest() {
		super();
	}

//=====================================================
// Conversion
//=====================================================



	@Override
	public byte[] toByteArray() {
		
		final int bufferSize = 0; 
		// A zero-length buffer means no payload bytes follow the prepended header. Writing a field
		// here requires raising bufferSize to the number of bytes put, or put throws
		// BufferOverflowException.
		ByteBuffer byteBuffer = ByteBuffer.allocate(bufferSize);
		
		// Prepend BladeRunner message ID, message type and route
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
	}



}
